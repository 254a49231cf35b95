/*
 * Robolectric tests that drive a real puzzle subclass through grid taps, dialog list clicks,
 * activity results and back presses. They check cell counts, colours, board sizes, the timer,
 * sharing, the wallpaper and music. `setUp` builds and resumes the activity and captures the music
 * player the activity creates. The helpers tap the grid or pick a difficulty from the most recent
 * dialog.
 */
package com.quadatia.puzzle_engine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.*;

import com.quadatia.sailing_puzzle.SailingPuzzle;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {
	private ActivityController<SailingPuzzle> _controller;
	private SailingPuzzle _activity;
	private GridView _grid;
	private MediaPlayer _music;

	@Before
	public void setUp() {
		// The media info provider lets the shadow player accept any source, and the create
		// listener keeps the player that `onResume` makes.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> _music = player);
		_controller = Robolectric.buildActivity(SailingPuzzle.class).setup();
		_activity = _controller.get();
		_grid = _activity.findViewById(R.id.grid);
	}

	private int count() {
		return _grid.getAdapter().getCount();
	}

	private void tap(int position) {
		// A null view is enough; the click reaches the activity's `onItemClick` with the grid as
		// parent.
		_grid.performItemClick(null, position, 0);
	}

	private int choose(int position) {
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.difficulty_selector);
		list.performItemClick(null, position, 0);
		// Returns the option count so a test can tell the kids list from the normal one.
		return list.getCount();
	}

	@Test
	public void startShowsCategoriesInColouredColumnsAndTheBanner() {
		TextView title = _activity.findViewById(R.id.gallery_title);
		assertNotEquals(((TextView) _activity.findViewById(R.id.kids_mode)).getTypeface(), title.getTypeface());
		assertEquals(20, title.getPaddingBottom());
		// Nine categories, counting the camera, gallery and rating cells.
		assertEquals(9, count());
		// Position 5 is in the second of four columns.
		TextView cell = (TextView) _grid.getAdapter().getView(5, null, _grid);
		assertEquals(_activity.getColor(R.color.column2), ((ColorDrawable) cell.getBackground()).getColor());
		assertEquals(_activity.getColor(R.color.column2Text), cell.getCurrentTextColor());
		assertEquals("YOUR_AD_UNIT_ID", ((ads.AdView) _activity.findViewById(R.id.ad)).getAdUnitId());
	}

	@Test
	public void kidsModeGivesSmallerBoardsAndMusicLoopsUntilPause() {
		((CheckBox) _activity.findViewById(R.id.kids_mode)).performClick();
		// Opens category 3, then picks its first picture.
		tap(3);
		tap(0);
		assertEquals(Puzzle.KIDS_DIFFICULTIES.length, choose(0));
		// Kids option 0 is 2x2, giving four cells.
		assertEquals(4, count());
		assertTrue(_music.isLooping() && _music.isPlaying());
		_controller.pause();
		// Pausing releases the player, which puts it in the END state.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(_music).getState());
	}

	@Test
	public void categoryPictureIsPlayedSolvedSharedAndSetAsWallpaper() {
		tap(0);
		assertEquals(21, count());
		tap(0);
		assertEquals(Puzzle.DIFFICULTIES.length, choose(0));
		assertEquals(9, count());
		Object piece = _grid.getAdapter().getItem(2);
		// Two taps on one cell swap it with itself, so its piece stays put.
		tap(2);
		tap(2);
		assertEquals(piece, _grid.getAdapter().getItem(2));
		// Lets two seconds pass so the clock reads 0:02 before the board is solved.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		// Puts the pieces in order: for each cell i, the cell holding piece i is found and swapped
		// into place, and the last swap solves the board.
		for (int i = 0; i < 9; i++)
			for (int j = i + 1; j < 9; j++)
				if (_grid.getAdapter().getItem(j).equals(i)) {
					tap(i);
					tap(j);
				}
		// Three more seconds leave the text at 0:02, showing the timer stopped.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals("0:02", ((TextView) _activity.findViewById(R.id.time_text_view)).getText());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		View share = _activity.getShareLayout();
		assertEquals("0:02", ((TextView) share.findViewById(R.id.score_text)).getText());
		share.findViewById(R.id.share).performClick();
		// The chooser carries the send intent in `EXTRA_INTENT`.
		Intent send = shadowOf(_activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("0:02", send.getStringExtra(Intent.EXTRA_TEXT));
		share.findViewById(R.id.wallpaper).performClick();
		// The whole picture, 240 px wide, is set rather than a single piece.
		assertEquals(240, shadowOf(WallpaperManager.getInstance(_activity)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
		// Back goes from the board to its row, then to the categories, and a third back finishes
		// the activity.
		_activity.onBackPressed();
		_activity.onBackPressed();
		assertEquals(9, count());
		_activity.onBackPressed();
		assertTrue(_activity.isFinishing());
	}

	@Test
	public void cameraAndGalleryPicturesBecomeBoardsAndRateOpensTheStore() throws Exception {
		ShadowActivity activity = shadowOf(_activity);
		tap(6);
		Intent camera = activity.getNextStartedActivityForResult().intent;
		// A cancelled result opens no difficulty dialog.
		activity.receiveResult(camera, Activity.RESULT_CANCELED, null);
		assertNull(ShadowDialog.getLatestDialog());
		// Option 0 makes a 3x3 board from the 60x60 camera bitmap.
		activity.receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888)));
		choose(0);
		assertEquals(9, count());
		// The board came from the camera, so back returns to the categories, where position 7 is
		// the gallery.
		_activity.onBackPressed();
		tap(7);
		Intent gallery = activity.getNextStartedActivityForResult().intent;
		Uri uri = Uri.parse("content://media/1");
		// Serves a bundled picture as the content behind the gallery URI.
		shadowOf(_activity.getContentResolver()).registerInputStream(uri, _activity.getAssets().open("sailing_puzzle_data/yachts_yacht_1.jpg"));
		activity.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));
		// Option 1 is 4x4, giving 16 cells.
		choose(1);
		assertEquals(16, count());
		_activity.onBackPressed();
		tap(8);
		// The rating cell opens the store page built from the app id.
		assertEquals("market://details?id=com.quadatia.sailing_puzzle", activity.getNextStartedActivity().getDataString());
	}
}
