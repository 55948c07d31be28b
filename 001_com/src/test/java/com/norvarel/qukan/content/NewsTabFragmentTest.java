package com.norvarel.qukan.content;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvarel.browserq.main.MainActivity;
import com.norvarel.testing.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The news tab: MainActivity's first tab holds the feed, which lists the server's news. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabFragmentTest {

    @Test
    public void homeTabShowsServerNews() {
        LocalApi.start();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume().visible().get();
        dump(main.getWindow().getDecorView(), "");
        View root = main.getWindow().getDecorView();
        List<String> texts = waitForText(root, "Winter tips for saving on heating");
        System.out.println("TEXTS " + texts);
        assertTrue(texts.toString(), texts.contains("Winter tips for saving on heating"));
    }

    static List<String> waitForText(View root, String wanted) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            collect(root, texts);
            if (texts.contains(wanted)) break;
            try { Thread.sleep(100); } catch (InterruptedException e) { break; }
        }
        return texts;
    }

    static void dump(View v, String ind) {
        System.out.println("DUMP" + ind + v.getClass().getName() + " " + (v.getLayoutParams()==null?null:v.getLayoutParams().getClass().getName()));
        if (v instanceof ViewGroup && ind.length() < 10) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }

    static void collect(View v, List<String> out) {
        if (v instanceof TextView) out.add(String.valueOf(((TextView) v).getText()));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
