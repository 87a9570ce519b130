/*
 * Shows a resume search form with nine filter rows. Each row opens its own picker screen, and the
 * name picked there is shown back on the row. onCreate makes this activity the click listener for
 * the back button and the rows, and looks up the nine value labels. onClick starts the matching
 * picker with startActivityForResult and a request code from 0 to 8. onActivityResult uses that
 * same code to pick the label that receives the returned "selectname" extra, so the pairing of
 * codes to rows in onClick and onActivityResult must always be changed together.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvolix.whitecollar.R;

public class SearchResumeActivity extends Activity implements OnClickListener {
	
	private Button resume_search_back;
	/**
	 * Tappable filter rows; all of them share this activity as listener, and onClick tells them
	 * apart by view id.
	 */
	private RelativeLayout industrySelect,functionSelect,salarySelect,regionSelect,handsSelect,educationSelect,worktimeSelect;
	private RelativeLayout jobnatureSelect,dateSelect;
	/**
	 * Labels that show the current choice for each filter; after onCreate they change only in
	 * onActivityResult.
	 */
	private TextView industry_tv,region_tv,salary_tv,function_tv,worktime_tv,hands_tv,education_tv,jobnature_tv,date_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Window features must be requested before content is set, so the requestWindowFeature
		// call has to stay above this line.
		setContentView(R.layout.resume_search);
		
		resume_search_back=(Button)findViewById(R.id.resume_search_back);
		resume_search_back.setOnClickListener(this);
		
		industrySelect=(RelativeLayout)findViewById(R.id.industrySelect);
		industrySelect.setOnClickListener(this);
		
		functionSelect=(RelativeLayout)findViewById(R.id.functionSelect);
		functionSelect.setOnClickListener(this);
		
		salarySelect=(RelativeLayout)findViewById(R.id.salarySelect);
		salarySelect.setOnClickListener(this);
		
		regionSelect=(RelativeLayout)findViewById(R.id.regionSelect);
		regionSelect.setOnClickListener(this);
		
		worktimeSelect=(RelativeLayout)findViewById(R.id.worktimeSelect);
		worktimeSelect.setOnClickListener(this);
		
		handsSelect=(RelativeLayout)findViewById(R.id.handsSelect);
		handsSelect.setOnClickListener(this);
		
		educationSelect=(RelativeLayout)findViewById(R.id.educationSelect);
		educationSelect.setOnClickListener(this);
	
		jobnatureSelect=(RelativeLayout)findViewById(R.id.jobnatureSelect);
		jobnatureSelect.setOnClickListener(this);
		
		dateSelect=(RelativeLayout)findViewById(R.id.dateSelect);
		dateSelect.setOnClickListener(this);
		
		industry_tv=(TextView)findViewById(R.id.industry_tv);
		region_tv=(TextView)findViewById(R.id.region_tv);
		salary_tv=(TextView)findViewById(R.id.salary_tv);
		function_tv=(TextView)findViewById(R.id.function_tv);
		worktime_tv=(TextView)findViewById(R.id.worktime_tv);
		hands_tv=(TextView)findViewById(R.id.hands_tv);
		education_tv=(TextView)findViewById(R.id.education_tv);
		jobnature_tv=(TextView)findViewById(R.id.jobnature_tv);
		date_tv=(TextView)findViewById(R.id.date_tv);
		
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		
		// Back closes the screen without a result. Every row launches a picker for a result, and
		// the request codes do not follow layout order: region is 0, function 1, hands 2, industry
		// 3, salary 4, education 5, job nature 6, work time 7 and date 8.
		switch(v.getId()){
		case R.id.resume_search_back:
			finish();
			break;
		case R.id.regionSelect:
			intent=new Intent(this,ResumeSelect1Activity.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.functionSelect:
			intent=new Intent(this,ResumeSelect2Activity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.handsSelect:
			intent=new Intent(this,ResumeSelect3Activity.class);
			startActivityForResult(intent, 2);
			break;			
		case R.id.industrySelect:
			intent=new Intent(this,ResumeSelect4Activity.class);
			startActivityForResult(intent, 3);
			break;
		case R.id.salarySelect:
			intent=new Intent(this,ResumeSelect5Activity.class);
			startActivityForResult(intent, 4);
			break;
		case R.id.educationSelect:
			intent=new Intent(this,ResumeSelect6Activity.class);
			startActivityForResult(intent, 5);
			break;	
		case R.id.jobnatureSelect:
			intent=new Intent(this,ResumeSelect7Activity.class);
			startActivityForResult(intent, 6);
			break;	
		case R.id.worktimeSelect:
			intent=new Intent(this,ResumeSelect8Activity.class);
			startActivityForResult(intent, 7);
			break;	
		case R.id.dateSelect:
			intent=new Intent(this,ResumeSelect9Activity.class);
			startActivityForResult(intent, 8);
			break;	
		
		}
		
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK changes a label, so a cancelled picker leaves the previous choice on
		// screen. For example, a pick made from the industry row comes back with request code 3,
		// so only the requestCode==3 branch runs and industry_tv shows the returned name. A code
		// outside 0 to 8 matches no branch and changes nothing.
		switch(resultCode){
		case RESULT_OK:
			// The checks are separate ifs, but each code is distinct, so at most one label is
			// written per result.
			if(requestCode==0){
				String selectname=data.getStringExtra("selectname");
				region_tv.setText(selectname);
			}
			if(requestCode==1){
				String selectname=data.getStringExtra("selectname");
				function_tv.setText(selectname);
			}
			if(requestCode==2){
				String selectname=data.getStringExtra("selectname");
				hands_tv.setText(selectname);
			}
			if(requestCode==3){
				String selectname=data.getStringExtra("selectname");
				industry_tv.setText(selectname);
			}
			if(requestCode==4){
				String selectname=data.getStringExtra("selectname");
				salary_tv.setText(selectname);
			}
			if(requestCode==5){
				String selectname=data.getStringExtra("selectname");
				education_tv.setText(selectname);
			}
			if(requestCode==6){
				String selectname=data.getStringExtra("selectname");
				jobnature_tv.setText(selectname);
			}
			if(requestCode==7){
				String selectname=data.getStringExtra("selectname");
				worktime_tv.setText(selectname);
			}
			if(requestCode==8){
				String selectname=data.getStringExtra("selectname");
				date_tv.setText(selectname);
			}
			
			break;
		case RESULT_CANCELED:
			break;
		}
	}

}
