/*
 * Drives the big-image viewer under Robolectric with three image URLs served by the test server
 * and a start index of 1. It checks paging, then recreates the activity as a rotation would and
 * checks that the page count and the current page survive. Last, it checks that a tap on the photo
 * closes the viewer, but not at once.
 */
package com.example.pengtao.tuiguangplatform.PTViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.example.pengtao.tuiguangplatform.AppTest;
import com.example.pengtao.tuiguangplatform.PTViews.ShowBIgImgViewClasses.ShowBigImageVC;
import com.example.pengtao.tuiguangplatform.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

import standin.Host;

public class ShowBigImageTest extends AppTest {

    @Test
    public void pagesThroughTheGivenImagesKeepsThemOnATurnAndATapCloses() {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(server.baseUrl() + "/files/banner1.png",
                server.baseUrl() + "/files/banner2.png", server.baseUrl() + "/files/banner3.png"));
        // The extras carry the URL list and the start index. Index 1 is the second of the three
        // images, as the assertion on getCurrentItem below checks.
        Intent intent = new Intent().putExtra(ShowBigImageVC.urlListKey, urls)
                .putExtra(ShowBigImageVC.currentNumKey, 1);
        ActivityController<ShowBigImageVC> controller = Robolectric.buildActivity(ShowBigImageVC.class, intent).setup();
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.bodyViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        // Lets the page change run its frames so that the current item reads 2 before the
        // recreate.
        Host.settle(200);
        assertEquals(2, pager.getCurrentItem());

        // The phone is turned: the viewer is made again from its saved state.
        ShowBigImageVC viewer = controller.recreate().get();
        pager = (ViewPager) viewer.findViewById(R.id.bodyViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());

        ImageView photo = (ImageView) viewer.findViewById(R.id.photoView);
        // PhotoView takes taps once its image is there.
        assertTrue(Host.waitFor(() -> photo.getDrawable() != null));
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point, 50 ms apart, make one tap.
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // The touch itself does not finish the viewer. Only after 400 ms of passed time does
        // isFinishing turn true, so these two assertions bracket a delayed close.
        assertFalse(viewer.isFinishing());
        Host.pass(400);
        assertTrue(viewer.isFinishing());
    }
}
