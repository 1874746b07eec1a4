/*
 * Shows a read-only report of eighteen stored integer counts, laid out as a fast group and a test
 * group, each with first, second and third rows of three cells. onCreate inflates the layout,
 * binds every TextView in init, wires the back image to close the screen, then setvalue reads each
 * count from SettingsValus and writes it into its cell. Values are read only in onCreate, so
 * counts stored while the screen stays open are not shown until it is created again.
 */
package com.telratia.matc.report;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telratia.matc.R;
import com.telratia.matc.data.SettingsValus;

public class report extends Activity {
	
	/**
	 * Back arrow in the report layout; tapping it finishes the activity.
	 */
	private ImageView img_back;
	
	/**
	 * Cells of the fast group, three per row; the fields keep the layout's id spellings (fisrt,
	 * fase), which differ from the preference keys read in setvalue, so the two must be changed
	 * separately.
	 */
	private  TextView   text_fast_fisrt_core1;
	private  TextView   text_fast_fisrt_core2;
	private  TextView   text_fast_fisrt_core3;
	private  TextView   text_fast_second_core1;
	private  TextView   text_fast_second_core2;
	private  TextView   text_fast_second_core3;
	private  TextView   text_fase_third_core1;
	private  TextView   text_fase_third_core2;
	private  TextView   text_fase_third_core3;
	
	/**
	 * Cells of the test group, bound and filled the same way as the fast cells.
	 */
	private  TextView   text_test_first_core1;
	private  TextView   text_test_first_core2;
	private  TextView   text_test_first_core3;
	private  TextView   text_test_second_core1;
	private  TextView   text_test_second_core2;
	private  TextView   text_test_second_core3;
	private  TextView   text_test_third_core1;
	private  TextView   text_test_third_core2;
	private  TextView   text_test_third_core3;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init, because findViewById searches only the inflated
		// content and would return null otherwise.
		setContentView(R.layout.report);
		// init must run before setvalue, which dereferences every cell field.
		init();
		img_back = (ImageView)findViewById(R.id.page_image_back_id);
		img_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes the report; nothing is written here, since this screen only reads stored
				// values.
				finish();
			}
		});
		setvalue();
	}

	/**
	 * Binds each cell field to its view id; an id missing from the layout leaves that field null
	 * and makes setvalue throw.
	 */
	private void init(){
		text_fast_fisrt_core1 = (TextView)findViewById(R.id.fast_fisrt_core1);
		text_fast_fisrt_core2 = (TextView)findViewById(R.id.fast_fisrt_core2);
		text_fast_fisrt_core3 = (TextView)findViewById(R.id.fast_fisrt_core3);
		text_fast_second_core1 = (TextView)findViewById(R.id.fast_second_core1);
		text_fast_second_core2 = (TextView)findViewById(R.id.fast_second_core2);
		text_fast_second_core3 = (TextView)findViewById(R.id.fast_second_core3);
		text_fase_third_core1 = (TextView)findViewById(R.id.fase_third_core1);
		text_fase_third_core2 = (TextView)findViewById(R.id.fase_third_core2);
		text_fase_third_core3 = (TextView)findViewById(R.id.fase_third_core3);
		text_test_first_core1 = (TextView)findViewById(R.id.test_first_core1);
		text_test_first_core2 = (TextView)findViewById(R.id.test_first_core2);
		text_test_first_core3 = (TextView)findViewById(R.id.test_first_core3);
		text_test_second_core1 = (TextView)findViewById(R.id.test_second_core1);
		text_test_second_core2 = (TextView)findViewById(R.id.test_second_core2);
		text_test_second_core3 = (TextView)findViewById(R.id.test_second_core3);
		text_test_third_core1 = (TextView)findViewById(R.id.test_third_core1);
		text_test_third_core2 = (TextView)findViewById(R.id.test_third_core2);
		text_test_third_core3 = (TextView)findViewById(R.id.test_third_core3);
		
	}
	
	private void setvalue(){
		// Each count defaults to 0 when its key has never been stored, so a fresh install shows 0
		// in every cell in the layout's colour. Example: a stored fast_first_core1 of 3 is shown
		// as "3" in red, while an absent key is shown as "0" uncoloured.
		int fast_first_core1 = SettingsValus.getValusInt(report.this, "fast_first_core1", 0);
		int fast_first_core2 = SettingsValus.getValusInt(report.this, "fast_first_core2", 0);
		int fast_first_core3 = SettingsValus.getValusInt(report.this, "fast_first_core3", 0);
		text_fast_fisrt_core1.setText(String.valueOf(fast_first_core1));
		text_fast_fisrt_core2.setText(String.valueOf(fast_first_core2));
		text_fast_fisrt_core3.setText(String.valueOf(fast_first_core3));
		// Only a count above zero is drawn in red; zero or
		// negative keeps the layout colour.
		if(fast_first_core1 > 0)text_fast_fisrt_core1.setTextColor(Color.RED);
		if(fast_first_core2 > 0)text_fast_fisrt_core2.setTextColor(Color.RED);
		if(fast_first_core3 > 0)text_fast_fisrt_core3.setTextColor(Color.RED);
		
		// Second fast row follows the same read, display and colour rule as the first.
		int fast_second_core1 = SettingsValus.getValusInt(report.this, "fast_second_core1", 0);
		int fast_second_core2 = SettingsValus.getValusInt(report.this, "fast_second_core2", 0);
		int fast_second_core3 = SettingsValus.getValusInt(report.this, "fast_second_core3", 0);
		text_fast_second_core1.setText(String.valueOf(fast_second_core1));
		text_fast_second_core2.setText(String.valueOf(fast_second_core2));
		text_fast_second_core3.setText(String.valueOf(fast_second_core3));
		if(fast_second_core1 > 0)text_fast_second_core1.setTextColor(Color.RED);
		if(fast_second_core2 > 0)text_fast_second_core2.setTextColor(Color.RED);
		if(fast_second_core3 > 0)text_fast_second_core3.setTextColor(Color.RED);
		
		// Third fast row: the keys are spelled fast while the fields are spelled fase, so each
		// side keeps its own spelling.
		int fast_third_core1 = SettingsValus.getValusInt(report.this, "fast_third_core1", 0);
		int fast_third_core2 = SettingsValus.getValusInt(report.this, "fast_third_core2", 0);
		int fast_third_core3 = SettingsValus.getValusInt(report.this, "fast_third_core3", 0);
		text_fase_third_core1.setText(String.valueOf(fast_third_core1));
		text_fase_third_core2.setText(String.valueOf(fast_third_core2));
		text_fase_third_core3.setText(String.valueOf(fast_third_core3));
		if(fast_third_core1 > 0)text_fase_third_core1.setTextColor(Color.RED);
		if(fast_third_core2 > 0)text_fase_third_core2.setTextColor(Color.RED);
		if(fast_third_core3 > 0)text_fase_third_core3.setTextColor(Color.RED);
		
		// The test rows repeat the pattern, reading keys prefixed test_ into the test cells.
		int test_first_core1 = SettingsValus.getValusInt(report.this, "test_first_core1", 0);
		int test_first_core2 = SettingsValus.getValusInt(report.this, "test_first_core2", 0);
		int test_first_core3 = SettingsValus.getValusInt(report.this, "test_first_core3", 0);
		text_test_first_core1.setText(String.valueOf(test_first_core1));
		text_test_first_core2.setText(String.valueOf(test_first_core2));
		text_test_first_core3.setText(String.valueOf(test_first_core3));
		
		if(test_first_core1 > 0)text_test_first_core1.setTextColor(Color.RED);
		if(test_first_core2 > 0)text_test_first_core2.setTextColor(Color.RED);
		if(test_first_core3 > 0)text_test_first_core3.setTextColor(Color.RED);
		
		int test_second_core1 = SettingsValus.getValusInt(report.this, "test_second_core1", 0);
		int test_second_core2 = SettingsValus.getValusInt(report.this, "test_second_core2", 0);
		int test_second_core3 = SettingsValus.getValusInt(report.this, "test_second_core3", 0);
		text_test_second_core1.setText(String.valueOf(test_second_core1));
		text_test_second_core2.setText(String.valueOf(test_second_core2));
		text_test_second_core3.setText(String.valueOf(test_second_core3));
		if(test_second_core1 > 0)text_test_second_core1.setTextColor(Color.RED);
		if(test_second_core2 > 0)text_test_second_core2.setTextColor(Color.RED);
		if(test_second_core3 > 0)text_test_second_core3.setTextColor(Color.RED);
		
		int test_third_core1 = SettingsValus.getValusInt(report.this, "test_third_core1", 0);
		int test_third_core2 = SettingsValus.getValusInt(report.this, "test_third_core2", 0);
		int test_third_core3 = SettingsValus.getValusInt(report.this, "test_third_core3", 0);
		text_test_third_core1.setText(String.valueOf(test_third_core1));
		text_test_third_core2.setText(String.valueOf(test_third_core2));
		text_test_third_core3.setText(String.valueOf(test_third_core3));
		// Red is only ever set and never reset, which works because each cell is coloured once per
		// creation of the activity.
		if(test_third_core1 > 0)text_test_third_core1.setTextColor(Color.RED);
		if(test_third_core2 > 0)text_test_third_core2.setTextColor(Color.RED);
		if(test_third_core3 > 0)text_test_third_core3.setTextColor(Color.RED);
	}
}
