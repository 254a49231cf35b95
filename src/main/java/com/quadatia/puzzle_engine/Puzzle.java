/*
 * An activity that walks a single grid through three screens: categories, the pictures of one
 * category, and a board of picture pieces that the player sorts by tapping two cells to swap them.
 * Which screen shows depends only on whether `_pieces` is set and on `_row`. The grid adapter and
 * `onItemClick` both branch on those two fields. Choosing a picture opens a difficulty dialog
 * supplied by the subclass, and its clicks come back to `onItemClick` to cut and shuffle the
 * board. A self-rescheduling tick runs the clock until the board is solved or left, and music
 * plays between resume and pause.
 */
package com.quadatia.puzzle_engine;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;

import ads.AdView;

public abstract class Puzzle extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Indexed by dialog position; `onItemClick` adds 3 to the position, so position 0 is a 3x3
	 * board and position 3 is 6x6.
	 */
	protected static final String[] DIFFICULTIES = { "3x3", "4x4", "5x5", "6x6" };
	/**
	 * In kids mode the offset is 2, so position 0 is a 2x2 board.
	 */
	protected static final String[] KIDS_DIFFICULTIES = { "2x2", "3x3" };

	protected boolean _kidsMode;

	private View _shareLayout;
	private Dialog _difficultyDialog, _solvedDialog;
	private GridView _grid;
	private BaseAdapter _cells;
	private TextView _time, _score;
	private MediaPlayer _player;
	private Bitmap _picture;
	private Bitmap[] _pieceBitmaps;
	// The piece in each cell; null outside a board.
	private int[] _pieces;
	// The thumbnail row, or -1 for the categories.
	private int _row = -1, _selected, _seconds;

	/**
	 * Displays the time before counting, so a new board shows 0:00 and 75 seconds shows "1:15". It
	 * reschedules itself on the timer view each second until `removeCallbacks` is called on a
	 * solve or on back.
	 */
	private final Runnable _tick = new Runnable() {
		public void run() {
			_time.setText(String.format("%d:%02d", _seconds / 60, _seconds % 60));
			_seconds++;
			_time.postDelayed(this, 1000);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		_shareLayout = getLayoutInflater().inflate(R.layout.share, null);
		_solvedDialog = new Dialog(this);
		_solvedDialog.setContentView(_shareLayout);
		_time = findViewById(R.id.time_text_view);
		_score = _shareLayout.findViewById(R.id.score_text);
		for (TextView tv : new TextView[] { findViewById(R.id.gallery_title), _time, _score })
			tv.setTextColor(getTextColorOverBackground());

		CheckBox kids = findViewById(R.id.kids_mode);
		if (!hasKidsMode())
			kids.setVisibility(View.GONE);
		// The flag is only read when a difficulty is picked, so toggling it mid-board leaves the
		// current board's size alone.
		kids.setOnCheckedChangeListener((button, checked) -> _kidsMode = checked);

		// Shares the score text, which is the solving time, as plain text through a chooser.
		_shareLayout.findViewById(R.id.share).setOnClickListener(v -> startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, _score.getText().toString()), null)));
		View wallpaper = _shareLayout.findViewById(R.id.wallpaper);
		if (!hasSetAsWallpaper())
			wallpaper.setVisibility(View.GONE);
		wallpaper.setOnClickListener(v -> {
			try {
				// Uses the whole chosen picture, not a piece; an IOException becomes an unchecked
				// crash.
				WallpaperManager.getInstance(this).setBitmap(_picture);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		});

		((AdView) findViewById(R.id.ad)).setAdUnitId(getAppAdId());

		_grid = findViewById(R.id.grid);
		_grid.setOnItemClickListener(this);
		// `getCount`, `getItem` and `getView` all pick their mode by the same checks: board first,
		// then categories (`_row` < 0), then one row's thumbnails.
		_grid.setAdapter(_cells = new BaseAdapter() {
			public int getCount() {
				return _pieces != null ? _pieces.length : _row < 0 ? getStrings().length : getThumbnails()[_row].length;
			}

			public Object getItem(int position) {
				return _pieces != null ? _pieces[position] : null;
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				if (_pieces != null) {
					ImageView piece = new ImageView(Puzzle.this);
					piece.setImageBitmap(_pieceBitmaps[_pieces[position]]);
					piece.setAdjustViewBounds(true);
					return piece;
				}
				TextView cell = new TextView(Puzzle.this);
				// The grid has four columns on these screens, so `position % 4` is the column;
				// position 5 gets `getColors()[1]`.
				int[] colors = getColors()[position % 4];
				cell.setBackgroundColor(colors[0]);
				cell.setTextColor(colors[1]);
				// A category shows the first thumbnail of its row as its icon; the thumbnail
				// screen shows each thumbnail of `_row` with no text.
				cell.setCompoundDrawablesWithIntrinsicBounds(0, _row < 0 ? getThumbnails()[position][0] : getThumbnails()[_row][position], 0, 0);
				if (_row < 0)
					cell.setText(getStrings()[position]);
				return cell;
			}
		});
	}

	protected View getShareLayout() { return _shareLayout; }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Any AdapterView other than the grid is taken to be the difficulty list.
		if (parent != _grid) {
			_difficultyDialog.dismiss();
			play(position + (_kidsMode ? 2 : 3));
		} else if (_pieces != null) {
			// The first tap only selects a cell. Tapping the same cell again swaps it with itself,
			// leaving the board unchanged.
			if (_selected < 0)
				_selected = position;
			else {
				swap(_selected, position);
				_selected = -1;
				// The timer is stopped before its text is copied, so the score is the last time
				// displayed.
				if (solved()) {
					_time.removeCallbacks(_tick);
					_score.setText(_time.getText());
					_solvedDialog.show();
				}
			}
			_cells.notifyDataSetChanged();
		} else if (_row >= 0) {
			try {
				// Pictures come from drawables when `getImages` is non-null; otherwise they are
				// read from the asset path "directory/name".
				choose(getImages() != null ? BitmapFactory.decodeResource(getResources(), getImages()[_row][position])
						: BitmapFactory.decodeStream(getAssets().open(getPuzzleDataDirectory() + "/" + getImagesAssetsNames()[_row][position])));
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		} else {
			// Past the picture rows: camera, gallery, rating.
			int extra = position - getThumbnails().length + 3;
			if (extra < 0)
				show(position);
			else if (extra == 0)
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 0);
			else if (extra == 1)
				startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
			else
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.quadatia." + getAppId())));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 0 is the camera, which returns a bitmap in "data"; request 1 decodes the picked
		// content URI. A cancelled result does nothing.
		if (resultCode == RESULT_OK)
			try {
				choose(requestCode == 0 ? data.<Bitmap>getParcelableExtra("data") : BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData())));
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
	}

	@Override
	public void onBackPressed() {
		// From a camera or gallery board, `_row` is still -1, so back lands on the categories.
		if (_pieces != null) {
			_time.removeCallbacks(_tick);
			_pieces = null;
			show(_row);
		} else if (_row >= 0)
			show(-1);
		else
			super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new player is created on each resume because `onPause` releases the previous one.
		_player = MediaPlayer.create(this, getMusicArray()[0]);
		_player.setLooping(true);
		_player.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		_player.release();
	}

	private void show(int row) {
		_row = row;
		// Restores four columns after a board has changed the count.
		_grid.setNumColumns(4);
		_cells.notifyDataSetChanged();
	}

	private void choose(Bitmap picture) {
		_picture = picture;
		// The dialog is rebuilt for each picture; `_picture` is kept for slicing and for the
		// wallpaper.
		_difficultyDialog = createDifficultyDialog();
		_difficultyDialog.show();
	}

	private void play(int size) {
		// Integer division drops leftover pixels: at 100 px wide and size 3, each piece is 33 px
		// and the last column of pixels is unused.
		int width = _picture.getWidth() / size, height = _picture.getHeight() / size;
		_pieces = new int[size * size];
		_pieceBitmaps = new Bitmap[_pieces.length];
		for (int i = 0; i < _pieces.length; i++) {
			_pieces[i] = i;
			// Piece i comes from column `i % size` and row `i / size`; with size 3, i=5 is taken
			// at (2·width, 1·height).
			_pieceBitmaps[i] = Bitmap.createBitmap(_picture, i % size * width, i / size * height, width, height);
		}
		// The shuffle is repeated while the board is still in order, so play never starts on a
		// solved board.
		while (solved())
			for (int i = _pieces.length - 1; i > 0; i--)
				swap(i, (int) (Math.random() * (i + 1)));
		_selected = -1;
		_grid.setNumColumns(size);
		_cells.notifyDataSetChanged();
		_seconds = 0;
		// Running the tick directly shows 0:00 at once and schedules the next second.
		_tick.run();
	}

	private void swap(int a, int b) {
		int piece = _pieces[a];
		_pieces[a] = _pieces[b];
		_pieces[b] = piece;
	}

	private boolean solved() {
		for (int i = 0; i < _pieces.length; i++)
			if (_pieces[i] != i)
				return false;
		return true;
	}

	protected abstract boolean hasSetAsWallpaper();
	protected abstract boolean hasScoreBoard();
	public abstract int[][] getColors();
	public abstract int[][] getThumbnails();
	public abstract int[][] getImages();
	public abstract String[][] getImagesAssetsNames();
	public abstract String getPuzzleDataDirectory();
	public abstract String[] getStrings();
	protected abstract int[] getMusicArray();
	public abstract String getAppId();
	public abstract String getAppAdId();
	public abstract boolean hasKidsMode();
	public abstract int getTextColorOverBackground();
	/**
	 * The list in this dialog should list sizes in the order of `DIFFICULTIES` or
	 * `KIDS_DIFFICULTIES`, since `onItemClick` maps its positions to board sizes.
	 */
	protected abstract Dialog createDifficultyDialog();
}
