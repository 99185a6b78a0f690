/*
 * Tests of the image slots in WriteTopicVc. There are six slot ImageViews, each with a remove
 * button. The slots shown are the picked images plus one add slot, up to six in all. Images come
 * through PhotoPickActivity from files placed by GalleryImages.show; pick drives that picker, and
 * waitForPictures waits until the chosen slots hold real bitmaps. The tests cover filling and
 * removing, removing before the pictures show, and tearing the screen down without losing the
 * picked files.
 */
package com.example.pengtao.tuiguangplatform.UserCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.pengtao.tuiguangplatform.AppTest;
import com.example.pengtao.tuiguangplatform.ChatRoom.Chat_list_infor_vc.WriteTopicVc;
import com.example.pengtao.tuiguangplatform.R;
import com.example.pengtao.tuiguangplatform.Screens;
import com.wq.photo.PhotoPickActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Host;

public class WriteTopicTest extends AppTest {
    /**
     * slots and removes are indexed together: remove button i belongs to slot i.
     */
    private static final int[] slots = {R.id.bodyImageView0, R.id.bodyImageView1, R.id.bodyImageView2,
            R.id.bodyImageView3, R.id.bodyImageView4, R.id.bodyImageView5};
    private static final int[] removes = {R.id.removeBtn0, R.id.removeBtn1, R.id.removeBtn2,
            R.id.removeBtn3, R.id.removeBtn4, R.id.removeBtn5};

    @Test
    public void picksUpToSixImagesAndRemovesThem() throws Exception {
        List<String> images = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            images.add(Screens.image("photo" + i, 0x3366CC));
        }
        GalleryImages.show(images);

        WriteTopicVc topic = Host.open(WriteTopicVc.class, new Intent());
        // With no images, the add slot alone is shown.
        assertEquals("1 add slot, 0 images", 1, shown(topic, slots));

        // Four images are picked from slot 0; 4 images plus the add slot give 5 slots shown and 4
        // remove buttons.
        pick(topic, 0, 0, 1, 2, 3);
        waitForPictures(topic, 4);
        assertEquals(5, shown(topic, slots));
        assertEquals(4, shown(topic, removes));

        // Removing image 1 moves the later ones down: 3 images remain in slots 0–2, and slot 3
        // becomes the add slot.
        tap(topic, R.id.removeBtn1);
        assertEquals(4, shown(topic, slots));
        assertEquals(3, shown(topic, removes));
        assertTrue(showsAddImage(topic, R.id.bodyImageView3));

        // three places are left: the picker takes no fourth
        pick(topic, 3, 4, 5, 6, 1);
        // 3 kept + 3 accepted = 6, so all six slots hold images, with no add slot and six remove
        // buttons.
        waitForPictures(topic, 6);
        assertEquals(6, shown(topic, slots));
        assertEquals(6, shown(topic, removes));
        // Taking one of six away brings the add slot back at the last index, 5.
        tap(topic, R.id.removeBtn0);
        assertEquals(5, shown(topic, removes));
        assertTrue(showsAddImage(topic, R.id.bodyImageView5));
    }

    @Test
    public void removingAnImageBeforeThePicturesShow() throws Exception {
        GalleryImages.show(Arrays.asList(Screens.image("photo0", 0x3366CC), Screens.image("photo1", 0x3366CC)));
        WriteTopicVc topic = Host.open(WriteTopicVc.class, new Intent());
        // Two images are picked and the first is removed before waiting for them to show.
        pick(topic, 0, 0, 1);
        tap(topic, R.id.removeBtn0);
        // the second picture moves to the first slot; the second slot is the add slot
        waitForPictures(topic, 1);
        assertEquals(1, shown(topic, removes));
        assertTrue(showsAddImage(topic, R.id.bodyImageView1));
    }

    @Test
    public void leavingKeepsThePickedGalleryFiles() throws Exception {
        List<String> images = Arrays.asList(Screens.image("photo", 0x3366CC));
        GalleryImages.show(images);
        // The controller is kept so that the screen's lifecycle can be driven to destroy.
        ActivityController<WriteTopicVc> controller = Robolectric.buildActivity(WriteTopicVc.class, new Intent()).setup();
        pick(controller.get(), 0, 0);
        waitForPictures(controller.get(), 1);

        // Tearing the screen down must not delete the gallery file that was picked.
        controller.pause().stop().destroy();
        assertTrue(new File(images.get(0)).exists());
    }

    /** Taps slot `slot`, marks the gallery images at `positions` in the picker and taps "完成". */
    private static void pick(WriteTopicVc topic, int slot, int... positions) {
        tap(topic, slots[slot]);
        Activity picker = Host.next(topic);
        assertTrue(picker instanceof PhotoPickActivity);
        // The picker's content root holds the image grid as child 0 and the "完成" button as child
        // 1.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(0);
        for (int position : positions) {
            Screens.tapRow(grid, position);
        }
        root.getChildAt(1).performClick();
        // Going back from the picker hands the marked images to the topic screen.
        Host.back(picker);
    }

    /** Waits until the first `count` slots show their pictures (the user sees them before removing one). */
    private static void waitForPictures(WriteTopicVc topic, int count) {
        assertTrue(Host.waitFor(() -> {
            for (int i = 0; i < count; i++) {
                Drawable picture = ((ImageView) topic.findViewById(slots[i])).getDrawable();
                // A slot counts as showing its picture only with a BitmapDrawable that has a
                // bitmap and is not the add image.
                if (!(picture instanceof BitmapDrawable) || ((BitmapDrawable) picture).getBitmap() == null
                        || showsAddImage(topic, slots[i])) {
                    return false;
                }
            }
            return true;
        }));
    }

    private static int shown(Activity screen, int[] ids) {
        // Counts how many of the given ids are VISIBLE on the screen.
        int count = 0;
        for (int id : ids) {
            if (screen.findViewById(id).getVisibility() == View.VISIBLE) {
                count++;
            }
        }
        return count;
    }

    private static boolean showsAddImage(Activity screen, int id) {
        // Drawables loaded from the same resource share a ConstantState, so this tells whether the
        // slot shows add_image without comparing pixels.
        return ((ImageView) screen.findViewById(id)).getDrawable().getConstantState()
                == screen.getResources().getDrawable(R.drawable.add_image).getConstantState();
    }
}
