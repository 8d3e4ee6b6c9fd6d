/*
 * setUp fills the album folder with a.png, b.png, a.mp4 and b.mp4, starts MainActivity_ through
 * the Screens rule and moves the pager to page 1, whose fragment is the AlbumFragment under test.
 * Each test taps the fragment's views, then checks tile counts, markers, files on disk or the
 * intent the fragment starts.
 */
package com.v380;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.miratia.R;
import com.v380.main.ui.AlbumFragment;
import com.v380.main.ui.PhotoBrowseActivity_;
import com.v380.v380.LocalDefines;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The album tab with two photos and two videos in the album folder. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
	/**
	 * The same bytes go into every file, videos too; FileUtils picks files by extension alone.
	 */
	private static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
	@Rule
	public final Screens screens = new Screens();
	private File dir;
	private AlbumFragment album;

	@Before
	public void setUp() throws Exception {
		dir = new File(Environment.getExternalStorageDirectory(), LocalDefines.SDCardPath);
		dir.mkdirs();
		// Names sort a before b, so tile 0 is a.png and tile 1 is b.png, and likewise for the
		// videos.
		for (String name : new String[] { "a.png", "b.png", "a.mp4", "b.mp4" }) {
			try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
				out.write(PNG);
			}
		}
		Activity main = screens.start(Robolectric.buildActivity(MainActivity_.class));
		((ViewPager) main.findViewById(R.id.mViewPager)).setCurrentItem(1);
		Waits.idle();
		album = (AlbumFragment) ((MainActivity) main).fragments.get(1);
	}

	@Test
	public void selectMarkAndDeleteRemovesFileAndTile() {
		GridView grid = grid(R.id.gridView, 2);
		click(R.id.selected);
		// In select mode a tap on tile 0 marks only a.png; delete then removes that file and
		// leaves one tile.
		grid.getChildAt(0).performClick();
		assertMarks(grid(R.id.gridView, 2), true, false);
		click(R.id.delete);
		Waits.idle();
		grid(R.id.gridView, 1);
		assertFalse(new File(dir, "a.png").exists());
		assertTrue(new File(dir, "b.png").exists());
	}

	@Test
	public void selectAllMarksEveryTileAndAgainClearsThem() {
		click(R.id.selected);
		click(R.id.selectAll);
		assertMarks(grid(R.id.gridView, 2), true, true);
		// A second selectAll tap clears every mark.
		click(R.id.selectAll);
		assertMarks(grid(R.id.gridView, 2), false, false);
	}

	@Test
	public void browseDeletesPhotoAndHandsShorterListBack() {
		// Tile 1 opens the browser on b.png, titled "2/2" as photo 2 of 2; after its delete the
		// title reads "1/1".
		grid(R.id.gridView, 2).getChildAt(1).performClick();
		Intent intent = shadowOf(album.getActivity()).getNextStartedActivity();
		assertEquals(PhotoBrowseActivity_.class.getName(), intent.getComponent().getClassName());
		Activity browse = screens.start(Robolectric.buildActivity(PhotoBrowseActivity_.class, intent));
		TextView title = (TextView) browse.findViewById(R.id.head_title);
		assertEquals("2/2", title.getText().toString());
		browse.findViewById(R.id.delete).performClick();
		assertEquals("1/1", title.getText().toString());
		assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(dir, "b.png").exists());
		assertTrue(new File(dir, "a.png").exists());
		browse.findViewById(R.id.head_left).performClick();
		assertTrue(browse.isFinishing());
		// The browser's result is handed to the fragment by hand with request code 1001; the grid
		// must then hold one tile.
		album.onActivityResult(1001, shadowOf(browse).getResultCode(), shadowOf(browse).getResultIntent());
		grid(R.id.gridView, 1);
	}

	@Test
	public void videoTabListsVideosAndTapPlaysOne() {
		// Switching to videos hides the photo grid and shows the video grid.
		click(R.id.title2);
		GridView grid = grid(R.id.videoView, 2);
		assertEquals(View.GONE, album.getView().findViewById(R.id.gridView).getVisibility());
		for (int i = 0; i < 2; i++) {
			TextView name = (TextView) grid.getChildAt(i).findViewById(R.id.videoTitle);
			assertEquals((i == 0 ? "a" : "b") + ".mp4", name.getText().toString());
		}
		grid.getChildAt(1).performClick();
		Intent play = shadowOf(album.getActivity()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("video/mp4", play.getType());
		// The data is the plain file path with no scheme, as the comparison here requires.
		assertEquals(new File(dir, "b.mp4").getPath(), play.getData().toString());
	}

	private void click(int id) {
		album.getView().findViewById(id).performClick();
		Waits.idle();
	}

	/** The visible grid after layout, checked to hold that many tiles. */
	private GridView grid(int id, int tiles) {
		GridView grid = (GridView) album.getView().findViewById(id);
		assertEquals(View.VISIBLE, grid.getVisibility());
		// GridView creates tiles only during layout, so the grid is measured and laid out at 1080
		// by 1920 before its children are counted.
		grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 1080, 1920);
		assertEquals(tiles, grid.getChildCount());
		return grid;
	}

	/** Each tile's marker shows, checked or not as given. */
	private static void assertMarks(GridView grid, boolean... checked) {
		for (int i = 0; i < checked.length; i++) {
			// Checked markers must come from delete_choose_2, unchecked ones from delete_choose_1.
			View mark = grid.getChildAt(i).findViewById(R.id.selected);
			assertEquals(View.VISIBLE, mark.getVisibility());
			assertEquals(checked[i] ? R.drawable.delete_choose_2 : R.drawable.delete_choose_1,
					shadowOf(mark.getBackground()).getCreatedFromResId());
		}
	}
}
