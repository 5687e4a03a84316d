/*
 * Intro screen shown before an MCQ test. It shows the MCQ header, breadcrumbs and HTML-formatted
 * instructions with the toolbar hidden. Its Begin button resets the static McqsHelper counters and
 * launches McqTestActivity with the same resource list, index and request model. Any exception
 * while building the screen shows a toast and closes it.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalor.educomp.R;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ResourceType;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.RequestModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget.McqsHelper;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget.Toolbar;

public class BeginMcqActivity extends BaseResourceViewActivity implements View.OnClickListener
{

	/* (non-Javadoc)
	 * @see com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.BaseResourceViewActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		try
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.begin_mcq_activity);
			// Touches on the scroll view go to onTouchEvent and hide the toolbar's main layout;
			// returning false lets the scroll view still scroll.
			findViewById(R.id.root_scrollview).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(final View v, final MotionEvent event)
                {
                    onTouchEvent(event);
                    getToolbar().mmainLayout.setVisibility(View.GONE);
                    
                    return false;
                }
            });

			((ImageView) findViewById(R.id.resource_type_img)).setImageResource(R.drawable.mcq_header_icon);
			((TextView) findViewById(R.id.resource_type_txv)).setText(getResources().getString(R.string.res_mcq));
			setBreadCrumbsTrail((RequestModel)getIntent().getParcelableExtra("request_model"));
			((TextView) findViewById(R.id.secondInstrucTxt)).setText(Html.fromHtml(getString(R.string.intruction_second)));
			((TextView) findViewById(R.id.fourthInstrucTxt)).setText(Html.fromHtml(getString(R.string.intruction_fourth)));
			findViewById(R.id.beginBtn).setOnClickListener(this);
			// MCQ_TEST controls are set before the toolbar is positioned; the toolbar is hidden
			// again at the end so the intro opens without it.
			getToolbar().setControls(ResourceType.MCQ_TEST);
			getToolbar().setPosition(Toolbar.DEFAULT_POSITION, (RelativeLayout)findViewById(R.id.activity_root_relative));
			displayCurrentResource();
			getToolbar().mmainLayout.setVisibility(View.GONE);
		}
		catch (Exception e)
		{
			showToast(getString(R.string.toast_data_not_available), Toast.LENGTH_LONG);
			e.printStackTrace();
			finish();
		}
	}
	/**
	 * 
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(final View v) 
	{
		// super.onClick handles the toolbar buttons; only the Begin button is handled here.
		super.onClick(v);

		if (v.getId() == R.id.beginBtn)
		{
			// McqsHelper holds static counters shared across screens, so they are zeroed before
			// each new test.
			McqsHelper.setFirstNumberOfQuestionIndex(0);
			McqsHelper.setCount(0);
			McqsHelper.setTotalNumberOfLoadingWebView(0);
			McqsHelper.setDecryptUtilsDirectory();
			showToast(getString(R.string.toast_test_loading), Toast.LENGTH_LONG);
			final Intent intent = new Intent(this,  McqTestActivity.class);
			intent.putParcelableArrayListExtra("resources_list", getBaseResourcesList());
			intent.putExtra("resource_index", getCurrentResourceIndex());
			intent.putExtra("request_model", (RequestModel)getIntent().getParcelableExtra("request_model"));
			// This screen finishes right after starting the test, so it does not remain in the
			// back stack.
			startActivityForResult(intent, REQUEST_SUB_RESOURCE);
			finish();
		}
	}
	
	/* (non-Javadoc)
	 * @see com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.BaseResourceViewActivity#displayCurrentResource()
	 */
	@Override
	protected void displayCurrentResource()
	{
		// The intro layout is static, so nothing is drawn for the resource; the catch only guards
		// the model read.
		try
		{
		    getCurrentResourceModel();
		}
		catch (Exception e)
		{
			showToast(getString(R.string.toast_data_not_available), Toast.LENGTH_LONG);
			e.printStackTrace();
			finish();
		}
	}

	/* (non-Javadoc)
	 * @see com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.BaseResourceViewActivity#purgeCurrentResource()
	 */
	@Override
	protected void purgeCurrentResource()
	{
	}
	
	/*
	 * 
	* @see android.app.Activity#onBackPressed()
	 */
	@Override
    public void onBackPressed() 
    {
        super.onBackPressed();
        finish();
    }
}
