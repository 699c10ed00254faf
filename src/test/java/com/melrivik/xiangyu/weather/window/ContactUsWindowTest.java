/*
 * Checks ContactUsWindow against a ControlBean stored in KvStore under AppSettings.CONTROL. The
 * window is shown on a plain activity and must take its title from the bean's user need. Tapping
 * copy must put the contact on the clipboard and close the window.
 */
package com.melrivik.xiangyu.weather.window;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;
import app.kit.utils.KvStore;
import com.melrivik.xiangyu.R;
import com.melrivik.xiangyu.weather.config.AppSettings;
import com.privovan.shunxin.weather.net.bean.ControlBean;
import com.tencent.mmkv.MMKV;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactUsWindowTest {
    @Test
    public void showsTheControlsContactAndCopiesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // MMKV is initialized with a context before KvStore.putObject, because the stored bean is
        // what the window reads when it is built.
        MMKV.initialize(activity);
        ControlBean control = new ControlBean();
        ControlBean.UserNeed need = new ControlBean.UserNeed();
        need.setTitle("联系我们");
        need.setContact("service@weather.example");
        control.setUser_need(need);
        KvStore.INSTANCE.putObject(AppSettings.CONTROL, control);

        ContactUsWindow window = new ContactUsWindow(activity);
        window.show();
        assertEquals("联系我们", ((TextView) window.findViewById(R.id.title)).getText().toString());
        // The click copies the contact and also dismisses the window, as the final isShow check
        // shows.
        window.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("service@weather.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(window.isShow());
    }
}
