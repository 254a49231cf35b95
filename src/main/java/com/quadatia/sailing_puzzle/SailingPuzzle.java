/*
 * Configures a sailing-themed game on top of the Puzzle base class by supplying its picture
 * catalog, colors, music, fonts and difficulty dialog. The thumbnail table and the full-size
 * asset-name table are indexed by category row then picture column. The first six rows of both
 * tables list the same pictures in the same order, while the last three thumbnail rows hold one
 * entry each and have no full-size counterpart. onCreate restyles the title, timer and score text
 * with a font loaded from assets. getColors builds its color table on first use and keeps it in a
 * field for later calls.
 */
package com.quadatia.sailing_puzzle;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quadatia.puzzle_engine.Puzzle;

public class SailingPuzzle extends Puzzle {
	
	/**
	 * Returned unchanged by getAppId.
	 */
	private static final String APP_ID = "sailing_puzzle";
	private static final String APP_SAMSUNG_ID = "samsung_sailing_puzzle";
	private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";

	
	// thumbs
	private static final int _thumbs[][] = new int[][] { 
		{ R.drawable.boats_boat_1_thumb, R.drawable.boats_boat_10_thumb, R.drawable.boats_boat_11_thumb, R.drawable.boats_boat_12_thumb, R.drawable.boats_boat_13_thumb, R.drawable.boats_boat_14_thumb, R.drawable.boats_boat_15_thumb, R.drawable.boats_boat_16_thumb, R.drawable.boats_boat_17_thumb, R.drawable.boats_boat_18_thumb, R.drawable.boats_boat_19_thumb, R.drawable.boats_boat_2_thumb, R.drawable.boats_boat_20_thumb, R.drawable.boats_boat_21_thumb, R.drawable.boats_boat_3_thumb, R.drawable.boats_boat_4_thumb, R.drawable.boats_boat_5_thumb, R.drawable.boats_boat_6_thumb, R.drawable.boats_boat_7_thumb, R.drawable.boats_boat_8_thumb, R.drawable.boats_boat_9_thumb },
		{ R.drawable.cruiseships_cruiseship_1_thumb, R.drawable.cruiseships_cruiseship_10_thumb, R.drawable.cruiseships_cruiseship_11_thumb, R.drawable.cruiseships_cruiseship_2_thumb, R.drawable.cruiseships_cruiseship_3_thumb, R.drawable.cruiseships_cruiseship_4_thumb, R.drawable.cruiseships_cruiseship_5_thumb, R.drawable.cruiseships_cruiseship_6_thumb, R.drawable.cruiseships_cruiseship_7_thumb, R.drawable.cruiseships_cruiseship_8_thumb, R.drawable.cruiseships_cruiseship_9_thumb },
		{ R.drawable.ferryboats_ferry_1_thumb, R.drawable.ferryboats_ferry_2_thumb, R.drawable.ferryboats_ferry_3_thumb, R.drawable.ferryboats_ferry_4_thumb, R.drawable.ferryboats_ferry_5_thumb },
		{ R.drawable.kayaks_kayak_1_thumb, R.drawable.kayaks_kayak_2_thumb, R.drawable.kayaks_kayak_3_thumb, R.drawable.kayaks_kayak_4_thumb },
		{ R.drawable.ships_ship_1_thumb, R.drawable.ships_ship_10_thumb, R.drawable.ships_ship_11_thumb, R.drawable.ships_ship_12_thumb, R.drawable.ships_ship_13_thumb, R.drawable.ships_ship_14_thumb, R.drawable.ships_ship_15_thumb, R.drawable.ships_ship_16_thumb, R.drawable.ships_ship_17_thumb, R.drawable.ships_ship_18_thumb, R.drawable.ships_ship_19_thumb, R.drawable.ships_ship_2_thumb, R.drawable.ships_ship_20_thumb, R.drawable.ships_ship_21_thumb, R.drawable.ships_ship_22_thumb, R.drawable.ships_ship_23_thumb, R.drawable.ships_ship_24_thumb, R.drawable.ships_ship_25_thumb, R.drawable.ships_ship_26_thumb, R.drawable.ships_ship_27_thumb, R.drawable.ships_ship_28_thumb, R.drawable.ships_ship_3_thumb, R.drawable.ships_ship_4_thumb, R.drawable.ships_ship_5_thumb, R.drawable.ships_ship_6_thumb, R.drawable.ships_ship_7_thumb, R.drawable.ships_ship_8_thumb, R.drawable.ships_ship_9_thumb },
		{ R.drawable.yachts_yacht_1_thumb, R.drawable.yachts_yacht_2_thumb, R.drawable.yachts_yacht_3_thumb, R.drawable.yachts_yacht_4_thumb, R.drawable.yachts_yacht_5_thumb },
		{ R.drawable.camera_thumb },
		{ R.drawable.android_gallery_thumb }, 
		{ R.drawable.thumb_up }
	};
	

	// full size pictures
	private static final String _fullSizePictures[][] = new String[][] { 
		{ "boats_boat_1.jpg", "boats_boat_10.jpg", "boats_boat_11.jpg", "boats_boat_12.jpg", "boats_boat_13.jpg", "boats_boat_14.jpg", "boats_boat_15.jpg", "boats_boat_16.jpg", "boats_boat_17.jpg", "boats_boat_18.jpg", "boats_boat_19.jpg", "boats_boat_2.jpg", "boats_boat_20.jpg", "boats_boat_21.jpg", "boats_boat_3.jpg", "boats_boat_4.jpg", "boats_boat_5.jpg", "boats_boat_6.jpg", "boats_boat_7.jpg", "boats_boat_8.jpg", "boats_boat_9.jpg" },
		{ "cruiseships_cruiseship_1.jpg", "cruiseships_cruiseship_10.jpg", "cruiseships_cruiseship_11.jpg", "cruiseships_cruiseship_2.jpg", "cruiseships_cruiseship_3.jpg", "cruiseships_cruiseship_4.jpg", "cruiseships_cruiseship_5.jpg", "cruiseships_cruiseship_6.jpg", "cruiseships_cruiseship_7.jpg", "cruiseships_cruiseship_8.jpg", "cruiseships_cruiseship_9.jpg" },
		{ "ferryboats_ferry_1.jpg", "ferryboats_ferry_2.jpg", "ferryboats_ferry_3.jpg", "ferryboats_ferry_4.jpg", "ferryboats_ferry_5.jpg" },
		{ "kayaks_kayak_1.jpg", "kayaks_kayak_2.jpg", "kayaks_kayak_3.jpg", "kayaks_kayak_4.jpg" },
		{ "ships_ship_1.jpg", "ships_ship_10.jpg", "ships_ship_11.jpg", "ships_ship_12.jpg", "ships_ship_13.jpg", "ships_ship_14.jpg", "ships_ship_15.jpg", "ships_ship_16.jpg", "ships_ship_17.jpg", "ships_ship_18.jpg", "ships_ship_19.jpg", "ships_ship_2.jpg", "ships_ship_20.jpg", "ships_ship_21.jpg", "ships_ship_22.jpg", "ships_ship_23.jpg", "ships_ship_24.jpg", "ships_ship_25.jpg", "ships_ship_26.jpg", "ships_ship_27.jpg", "ships_ship_28.jpg", "ships_ship_3.jpg", "ships_ship_4.jpg", "ships_ship_5.jpg", "ships_ship_6.jpg", "ships_ship_7.jpg", "ships_ship_8.jpg", "ships_ship_9.jpg" },
		{ "yachts_yacht_1.jpg", "yachts_yacht_2.jpg", "yachts_yacht_3.jpg", "yachts_yacht_4.jpg", "yachts_yacht_5.jpg" }
	};
	
	
	/**
	 * Holds a single track, so getMusicArray always hands back an array of length one.
	 */
	private int _musics[] = new int[] {
			R.raw.music 
	};

	
	/**
	 * Stays null until the first getColors call fills it, after which the same array is returned
	 * each time.
	 */
	private int _colors[][];
	/**
	 * Kept in a field so the one font loaded in onCreate is shared by all three text views.
	 */
	private Typeface _typeface;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The lookups below expect the superclass call to have set up these views; a null result
		// would fail at the first setTypeface.
		super.onCreate(savedInstanceState);

		// set the new title typeface
		_typeface = Typeface.createFromAsset(getAssets(), "showg.ttf");
		TextView tv = findViewById(R.id.gallery_title);
		tv.setTypeface(_typeface);
		// Shadow radius 12 with a 5,5 offset in black, repeated identically for the timer and
		// score text so all three match.
		tv.setShadowLayer(12f, 5f, 5f, Color.BLACK);
		// The title's original top padding is captured here and reused for the score text at the
		// end of onCreate, so both keep the same top spacing.
		int paddingTop = tv.getPaddingTop();
		// Left and right padding are zeroed and the bottom is set to 20 pixels, replacing whatever
		// the layout gave.
		tv.setPadding(0, paddingTop, 0, 20);
		
		// set the time typeface
		tv = findViewById(R.id.time_text_view);
		tv.setTypeface(_typeface);
		tv.setShadowLayer(12f, 5f, 5f, Color.BLACK);
		
		// set the new score title typeface
		tv = getShareLayout().findViewById(R.id.score_text);
		tv.setTypeface(_typeface);
		tv.setShadowLayer(12f, 5f, 5f, Color.BLACK);
		// Reuses the title's top padding so the score heading lines up with the gallery title.
		tv.setPadding(0, paddingTop, 0, 20);		
	}
	
	@Override
	protected boolean hasSetAsWallpaper() { return true; }
	
	@Override
	protected boolean hasScoreBoard() { return false; }
	
	@Override
	public int[][] getColors() {
		if (_colors == null) {
			// Four rows of [background, text] pairs, for example row 2 holds column3 at index 0
			// and column3Text at index 1.
			_colors = new int[4][2];
			_colors[0][0] = getResources().getColor(R.color.column1);
			_colors[0][1] = getResources().getColor(R.color.column1Text);
			_colors[1][0] = getResources().getColor(R.color.column2);
			_colors[1][1] = getResources().getColor(R.color.column2Text);
			_colors[2][0] = getResources().getColor(R.color.column3);
			_colors[2][1] = getResources().getColor(R.color.column3Text);
			_colors[3][0] = getResources().getColor(R.color.column4);
			_colors[3][1] = getResources().getColor(R.color.column4Text);
		}
		return _colors;
	}

	@Override
	public int[][] getThumbnails() {
		// Rows follow the category order, and for rows 0 to 5 entry [i][j] is the thumbnail of the
		// full-size asset at the same position in getImagesAssetsNames.
		return _thumbs;
	}

	@Override
	public int[][] getImages() {
		// No resource IDs are given for full-size images; the full-size pictures are named only
		// through getImagesAssetsNames.
		return null;
	}

	@Override
	public String[][] getImagesAssetsNames() {
		// Six category rows of asset file names, one fewer row per missing entry than the
		// thumbnail table, which has nine rows.
		return _fullSizePictures;
	}

	@Override
	public String getPuzzleDataDirectory() {
		return "sailing_puzzle_data";
	}

	@Override
	public String[] getStrings() {
		// The category names come from a string array resource, so its order has to match the row
		// order of the picture tables.
		return getResources().getStringArray(R.array.cat_names);
	}
	
	@Override
	protected int[] getMusicArray() {
		return _musics;
	}
	
	@Override
	public String getAppId() { return APP_ID; }

	@Override
	public String getAppAdId() { return AD_UNIT_ID; }
	
	@Override
	public boolean hasKidsMode() { return true; }
	
	@Override
	public int getTextColorOverBackground() {
		return getResources().getColor(R.color.textColorOverBackground);
	}
	
	@Override
	protected Dialog createDifficultyDialog()
	{
		final Dialog dialog = new Dialog(this);
		// Must run before setContentView, since Android rejects window feature requests once
		// content has been added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// With the title feature removed, this text is set on the dialog but not displayed.
		dialog.setTitle("Choose difficulty");
		dialog.setContentView(R.layout.difficulty_layout);
		
		final ListView lvDifficulty = dialog.findViewById(R.id.difficulty_selector);
		// Kids mode swaps in the KIDS_DIFFICULTIES list; both lists use the same item layout and
		// text view.
		if (_kidsMode)
			lvDifficulty.setAdapter(new ArrayAdapter<String>(this, R.layout.difficulty_item, R.id.listview_item_text, KIDS_DIFFICULTIES));
		else
			lvDifficulty.setAdapter(new ArrayAdapter<String>(this, R.layout.difficulty_item, R.id.listview_item_text, DIFFICULTIES));
		// The activity itself receives item clicks, so the chosen difficulty is handled by its
		// onItemClick rather than inside this method.
		lvDifficulty.setOnItemClickListener(this);

		// The dialog is built but not shown here; the caller decides when to display it.
		return dialog;
	}
}
