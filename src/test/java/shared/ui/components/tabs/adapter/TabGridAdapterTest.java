/*
 * Checks with Robolectric how TabGridAdapter shows a list of channel TabBeans: the plus before a
 * title, position 1 disabled while position 2 is enabled, the selected position hidden, and which
 * tab moves into place after the selected one is removed.
 */
package shared.ui.components.tabs.adapter;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;
import com.melrivik.xiangyu.R;
import com.melrivik.xiangyu.information.bean.TabBean;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TabGridAdapterTest {
    private static TabBean tab(String title) {
        TabBean bean = new TabBean();
        bean.title = title;
        return bean;
    }

    private static TextView item(TabGridAdapter adapter, int position) {
        // No view to reuse and no parent are passed, so every check asks the adapter for that
        // position's view afresh.
        return adapter.getView(position, null, null).findViewById(R.id.text_item);
    }

    @Test
    public void lockedHeadAndSelectedChannelsAreShownAsTheRulesSay() {
        // The tabs are held in an ArrayList because List.of is unmodifiable and a tab is removed
        // later in the test.
        List<TabBean> tabs = new ArrayList<>(List.of(tab("推荐"), tab("本地"), tab("财经"), tab("体育")));
        TabGridAdapter adapter = new TabGridAdapter(RuntimeEnvironment.getApplication(), tabs, true);
        assertEquals("+推荐", item(adapter, 0).getText().toString());
        assertFalse(item(adapter, 1).isEnabled());
        assertTrue(item(adapter, 2).isEnabled());
        adapter.setSelectedPosition(2);
        assertEquals(View.GONE, item(adapter, 2).getVisibility());
        adapter.removeSelectedTab();
        // Removing 财经 at position 2 leaves 3 tabs, so 体育 moves from position 3 to 2 and must show,
        // which means position 2 is no longer hidden.
        assertEquals(3, adapter.getCount());
        assertEquals("+体育", item(adapter, 2).getText().toString());
        assertEquals(View.VISIBLE, item(adapter, 2).getVisibility());
    }
}
