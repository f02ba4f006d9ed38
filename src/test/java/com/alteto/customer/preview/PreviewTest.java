/*
 * Drives the picture preview and the single-picture zoom screen through AppRule, using PNG files
 * written to a temporary folder. preview builds the launch intent from the paths, the start index
 * and the delete flag. delete taps the toolbar action and confirms the dialog it opens. shown
 * reads which pictures the pager currently holds from its fragments' arguments. middle renders the
 * window and samples its centre pixel to prove a picture is actually drawn.
 */
package com.alteto.customer.preview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alteto.customer.R;
import com.alteto.customer.support.AppRule;
import com.alteto.customer.support.AppTestRunner;
import com.alteto.customer.support.TestApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The picture preview: pages, delete, result (J20), and one picture to zoom. */
@RunWith(AppTestRunner.class)
public class PreviewTest {

    @Rule public final AppRule app = new AppRule();
    @Rule public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * Fill colour of every generated picture, compared with the pixel drawn at the centre of the
     * screen.
     */
    private static final int PICTURE = 0xFFD04040;

    /**
     * Only this test reads drawn pixels, so only it asks for native graphics, where drawing
     * produces real pixels.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void previewPagesThroughPicturesDeletesAndHandsTheRestBack() throws IOException {
        List<String> pictures = pictures(3);
        PreviewActivity preview = preview(pictures, 2, true);
        ViewPager pager = preview.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // The pager opens on the index passed in the intent, here the last of three.
        assertEquals(2, pager.getCurrentItem());
        // From the middle page the pager keeps one neighbour on each side, so all three pages
        // exist and shown can list every picture.
        pager.setCurrentItem(1);
        TestApp.settle();
        assertEquals(pictures, shown(preview));
        assertEquals(PICTURE, middle(preview));

        delete(preview);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(Arrays.asList(pictures.get(0), pictures.get(2)), shown(preview));
        assertEquals(PICTURE, middle(preview));
        delete(preview);
        assertEquals(Collections.singletonList(pictures.get(2)), shown(preview));

        preview.onBackPressed();
        assertEquals(PreviewActivity.PRE_RESULT_CODE, shadowOf(preview).getResultCode());
        assertEquals(Collections.singletonList(pictures.get(2)),
                shadowOf(preview).getResultIntent().getStringArrayListExtra(PreviewActivity.RETURN_RESULT));
    }

    @Test
    public void deletingTheLastPictureClosesWithNoListAndAPictureMayBeShownWithoutDelete() throws IOException {
        PreviewActivity preview = preview(pictures(1), 0, true);
        delete(preview);
        assertTrue(preview.isFinishing());
        assertEquals(PreviewActivity.PRE_RESULT_CODE, shadowOf(preview).getResultCode());
        assertNull(shadowOf(preview).getResultIntent());

        preview = preview(pictures(1), 0, false);
        assertEquals(0, ((Toolbar) preview.findViewById(R.id.toolbar)).getMenu().size());
    }

    @Test
    public void previewItemShowsOnePictureFittedToTheScreenToZoom() throws IOException {
        // The zoom screen takes a single path under the key extra_id rather than a list.
        Intent intent = new Intent().putExtra("extra_id", pictures(1).get(0));
        PreviewItemActivity item = app.launch(PreviewItemActivity.class, intent).get();
        ImageViewTouch image = item.findViewById(R.id.previewImage);
        // The image loads asynchronously, so the looper runs until a drawable is set.
        TestApp.waitFor(() -> image.getDrawable() != null);
        assertEquals(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN, image.getDisplayType());
    }

    private PreviewActivity preview(List<String> pictures, int index, boolean delete) {
        Intent intent = new Intent().putStringArrayListExtra(PreviewActivity.EXTRAS_PATH, new ArrayList<>(pictures))
                .putExtra(PreviewActivity.EXTRAS_INDEX, index).putExtra(PreviewActivity.DELETE_ICON_SHOW, delete);
        return app.launch(PreviewActivity.class, intent).get();
    }

    /**
     * Runs the toolbar's delete item as a menu tap would, presses the positive button of the
     * confirmation dialog, then idles so the pager and its adapter catch up.
     */
    private static void delete(PreviewActivity preview) {
        ((Toolbar) preview.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_delete, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        TestApp.settle();
    }

    /** The colour at the middle of the screen, as it is drawn. */
    private static int middle(PreviewActivity preview) {
        View screen = preview.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Integer division picks the centre; for example, a 480 by 800 window samples pixel (240,
        // 400).
        return bitmap.getPixel(screen.getWidth() / 2, screen.getHeight() / 2);
    }

    /** The pictures of the pages the pager holds, in list order. */
    private static List<String> shown(PreviewActivity preview) {
        ViewPager pager = preview.findViewById(R.id.pager);
        List<String> urls = new ArrayList<>();
        for (Fragment f : preview.getSupportFragmentManager().getFragments()) {
            // Fragments whose view is not a direct child of this pager are left out.
            if (f.getView() != null && f.getView().getParent() == pager) {
                urls.add(f.getArguments().getString("url"));
            }
        }
        // Sorted because the fragment manager's order need not match page order. pictures sorts
        // its paths too, so the two lists compare by content.
        Collections.sort(urls);
        return urls;
    }

    private List<String> pictures(int n) throws IOException {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // newFile gives a fresh empty file in a folder that the rule deletes after the test.
            // ImageIO then writes a 40 by 30 PNG of the solid colour into it.
            File file = folder.newFile();
            BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = image.getGraphics();
            // java.awt.Color(int) uses only the RGB bits and treats the colour as opaque.
            g.setColor(new java.awt.Color(PICTURE));
            g.fillRect(0, 0, 40, 30);
            ImageIO.write(image, "png", file);
            paths.add(file.getAbsolutePath());
        }
        // Sorted so that the expected lists and shown agree on order.
        Collections.sort(paths);
        return paths;
    }
}
