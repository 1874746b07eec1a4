/*
 * Fixed screen-layout tables for the main menu, the three sub-menus and the game screen, plus one
 * shared selection value. Each row is one rectangle in a 480 by 720 design space; for example, the
 * exit button at x 403, y 650 with size 64 ends at 467 and 714, inside both limits. The menu
 * tables use six columns ending in drawable and id. GAME_MENU_CONTENT orders its columns
 * differently, and its rows of type 2 and 3 hold only six values with no drawable, so reading
 * index 6 on those rows throws ArrayIndexOutOfBoundsException.
 */
package com.telratia.matc.parameter;

import com.telratia.matc.R;

public class parameter
{
	/**
	 * Not final, so any code can change it at run time. It starts at -1, the id carried by the
	 * title and version rows of MAIN_MENU_ITEM, which is below every id in the other menu tables
	 * because they start at 0.
	 */
	public  static int	SelectID =  -1;
	/**
	 * Width and height of the design space in which all table coordinates are given.
	 */
	public static final int DEFAULT_WIDTH = 480;
	public static final int DEFAULT_HEIGHT = 720;
	// {x, y, width, height, drawable, id}
	public static final int[][] MAIN_MENU_ITEM = new int[][]
	{
		{
			60, 86, 369, 71, R.drawable.img_project_title, -1
		}, 
		{
			315, 150, 122, 22, R.drawable.img_version, -1
		}, //version
		{
			29, 324, 200, 80, R.drawable.btn_training, 2
		}, 
		{
			253, 324, 200, 80, R.drawable.btn_timeing, 3
		}, 
		{
			29, 449, 200, 80, R.drawable.btn_testing, 4
		}, 
		{
			253, 449, 200, 80, R.drawable.btn_report, 5
		}, 
		{
			14, 650, 64, 64, R.drawable.sound_on, 6
		}, 
		{
			403, 650, 64, 64, R.drawable.img_exit, 7
		}
	};

	/**
	 * Uses the six-column layout of MAIN_MENU_ITEM, but here each id equals its row index, 0 to
	 * 10. The three star rows at y 312 sit inside the second panel, which spans y 290 to 379.
	 */
	public static final int[][] TAINING_MENU_ITEM = new int[][]
	{
		{
			67, 179, 344, 89, R.drawable.second_menu_bg, 0
		}, 
		{
			89, 207, 166, 42, R.drawable.img_oprate, 1
		}, 
		{
			325, 198, 58, 62, R.drawable.plus_setting, 2
		}, 
		{
			67, 290, 344, 89, R.drawable.second_menu_bg, 3
		}, 
		{
			89, 314, 166, 42, R.drawable.img_level, 4
		}, //LEVEL1
		{
			276, 312, 30, 32, R.drawable.star, 5
		}, 
		{
			313, 312, 30, 32, R.drawable.star, 6
		}, 
		{
			352, 312, 30, 32, R.drawable.star, 7
		}, 
		{
			100, 483, 280, 86, R.drawable.start_training, 8
		}, //start training
		{
			14, 650, 64, 64, R.drawable.sound_on, 9
		}, 
		{
			403, 650, 64, 64, R.drawable.img_exit, 10
		}
	};
	/**
	 * Same panel layout as the training table with the rows swapped: the level stars at y 211 fall
	 * inside the first panel, y 179 to 268, and the time image sits in the second panel.
	 */
	public static final int[][] TIMING_MENU_ITEM = new int[][]
	{
		{
			67, 179, 344, 89, R.drawable.second_menu_bg, 0
		}, 
		{
			89, 207, 166, 42, R.drawable.img_level, 1
		}, 
		{
			276, 211, 30, 32, R.drawable.star, 2
		}, 
		{
			313, 211, 30, 32, R.drawable.star, 3
		}, 
		{
			352, 211, 30, 32, R.drawable.star, 4
		}, 
		{
			67, 290, 344, 89, R.drawable.second_menu_bg, 5
		}, 
		{
			89, 314, 166, 42, R.drawable.img_time, 6
		}, 
		{
			300, 310, 80, 42, R.drawable.time_20, 7
		}, 
		{
			100, 483, 280, 86, R.drawable.start_answer, 8
		}, 
		{
			14, 650, 64, 64, R.drawable.sound_on, 9
		}, 
		{
			403, 650, 64, 64, R.drawable.img_exit, 10
		}
	};
	/**
	 * Keeps only the level panel, so the start, sound and exit rows move to ids 5, 6 and 7, which
	 * again match their row indexes.
	 */
	public static final int[][] TEST_MENU_ITEM = new int[][]
	{
		{
			67, 179, 344, 89, R.drawable.second_menu_bg, 0
		}, 
		{
			89, 207, 166, 42, R.drawable.img_level, 1
		}, 
		{
			276, 211, 30, 32, R.drawable.star, 2
		}, 
		{
			313, 211, 30, 32, R.drawable.star, 3
		}, 
		{
			352, 211, 30, 32, R.drawable.star, 4
		}, 
		{
			100, 483, 280, 86, R.drawable.start_test, 5
		}, 
		{
			14, 650, 64, 64, R.drawable.sound_on, 6
		}, 
		{
			403, 650, 64, 64, R.drawable.img_exit, 7
		}
	};
	// {x, y, width, height, id, type, drawable}
	public static final int[][] GAME_MENU_CONTENT = new int[][]
	{
		{
			8, 4, 50, 27, 0, 1, R.drawable.game_level
		}, 
		{
			20, 32, 30, 32, 1, 1, R.drawable.star
		},
		{
			55, 32, 30, 32, 2, 1, R.drawable.star
		},
		{
			89, 32, 30, 32, 3, 1, R.drawable.star
		},
		{
			134, 0, 219, 57, 4, 1, R.drawable.game_bk2
		}, //BK
		{
			207, 8, 40, 40, 5, 2
		}, 
		{
			292, 8, 40, 40, 6, 2
		}, 
		{
			357, 4, 91, 29, 7, 1, R.drawable.left_time
		}, 
		{
			369, 32, 90, 30, 8, 3
		}, 
		{
			26, 138, 441, 206, 9, 1, R.drawable.game_bk3
		},
		{
			47, 219, 40, 55, 10, 1, R.drawable.u_0
		}, 
		{
			87, 219, 40, 55, 11, 1, R.drawable.u_0
		}, 
		{
			127, 221, 40, 45, 12, 1, R.drawable.u_add
		}, 
		{
			167, 219, 40, 55, 13, 1, R.drawable.u_0
		}, 
		{
			207, 219, 40, 55, 14, 1, R.drawable.u_0
		},
		{
			247, 221, 40, 45, 15, 1, R.drawable.u_eqaul
		}, 
		{
			287, 219, 40, 55, 16, 1, R.drawable.u_0
		}, 
		{
			327, 219, 40, 55, 17, 1, R.drawable.u_0
		}, 
		{
			367, 219, 40, 55, 18, 1, R.drawable.u_0
		}, 
		{
			407, 219, 40, 55, 19, 1, R.drawable.u_0
		},
		{
			378, 372, 70, 72, 20, 1, R.drawable.btn_game_next
		},

		{
			33, 467, 95, 91, 21, 1, R.drawable.answer_botton
		}, 
		{
			40, 480, 80, 80, 22, 2
		},
		{
			144, 467, 95, 91, 23, 1, R.drawable.answer_botton
		}, 
		{
			151, 480, 80, 80, 24, 2
		},
		{
			258, 467, 95, 91, 25, 1, R.drawable.answer_botton
		}, 
		{
			265, 480, 80, 80, 26, 2
		},
		{
			370, 467, 95, 91, 27, 1, R.drawable.answer_botton
		}, 
		{
			377, 480, 80, 80, 28, 2
		}, 
		{
			14, 650, 64, 64, 29, 1, R.drawable.sound_on
		}, 
		{
			91, 650, 64, 64, 30, 1, R.drawable.help
		}, 
		{
			403, 650, 64, 64, 31, 1, R.drawable.img_exit
		}
	};
}
