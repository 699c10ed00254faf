// Stand-in for the ByteDance content SDK's widget (not served): the fragment that shows its content.
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();

    void destroy();
}
