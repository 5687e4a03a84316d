/*
 * Shows the list of web links for one resource and lets the user step to neighbouring resources.
 * onCreate reads the request model, the resource list and the current index from the intent, sets
 * up the adapter, buttons and toolbar, then calls displayCurrentResource. displayCurrentResource
 * loads the links through WeblinkController into the adapter. Tapping a link opens WeblinkActivity
 * for a result with the loaded list model and the tapped position. Next and previous relaunch this
 * activity at the neighbouring index and finish the current one. Any exception during setup or
 * loading shows a "data not available" toast and closes the screen.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.FliplearnApp;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ContentPaths;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.DataConstants;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ResourceType;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.controller.WeblinkController;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.RequestModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.WeblinkListModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.adapter.WeblinksAdapter;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget.CustomDialog;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget.Toolbar;

import java.util.ArrayList;

public class WeblinksListActivity extends BaseResourceViewActivity {

	/**
	 * Created in onCreate before displayCurrentResource runs, since that method fills it with
	 * data.
	 */
	private WeblinksAdapter mWeblinksAdapter;
	/**
	 * Result of the last load, passed whole to WeblinkActivity when an item is tapped.
	 */
	private WeblinkListModel mWeblinksListModel;
	private RequestModel curretRequestModel;
	private Button btnPlayNextResource;
	private Button btnPlayPrevResource;
	private ArrayList<ResourceModel> pResourcesList;
	/**
	 * Position in pResourcesList; the next and previous handlers change it in place before
	 * launching.
	 */
	private int currentPLayItemIndex;
	private ResourceModel curretResourcetModel;

	/**
	 * Stored as button tags; onClick dispatches on the view id, not on these values.
	 */
	private static final int BTN_NEXT_RESOURCE = 4;
	private static final int BTN_PREV_RESOURCE = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.weblink_list_activity);
			((ImageView) findViewById(R.id.resource_type_img)).setImageResource(R.drawable.weblink_activity_icon);
			((TextView) findViewById(R.id.resource_type_txv)).setText(getResources().getString(R.string.res_weblink));

			this.curretRequestModel = getIntent().getParcelableExtra("request_model");

			// If this extra is absent, the size() call below throws and the catch block closes the
			// activity.
			pResourcesList = getIntent().getParcelableArrayListExtra("resources_list");
			currentPLayItemIndex = getIntent().getIntExtra("resource_index", 0);
			curretResourcetModel = getIntent().getParcelableExtra("resource_model");
			final RequestModel curretRequestModel = getIntent().getParcelableExtra("request_model");

			setBreadCrumbsTrail(curretRequestModel);

			mWeblinksAdapter = new WeblinksAdapter(this);

			btnPlayNextResource = (Button) findViewById(R.id.bvNext);
			btnPlayNextResource.setOnClickListener(this);
			btnPlayNextResource.setTag(BTN_NEXT_RESOURCE);

			btnPlayPrevResource = (Button) findViewById(R.id.bvPrev);
			btnPlayPrevResource.setOnClickListener(this);
			btnPlayPrevResource.setTag(BTN_PREV_RESOURCE);

			// For a 3-item list, index 2 shows only Prev, index 0 shows only Next, and index 1
			// shows both; a one-item list matches this first branch.
			if (currentPLayItemIndex == (pResourcesList.size()-1)) {
				btnPlayNextResource.setVisibility(View.GONE);
				btnPlayPrevResource.setVisibility(View.VISIBLE);
			}
			else if (currentPLayItemIndex == 0) { // at first resource in the resources list.
				btnPlayNextResource.setVisibility(View.VISIBLE);
				btnPlayPrevResource.setVisibility(View.GONE);
			}
			else {
				btnPlayNextResource.setVisibility(View.VISIBLE);
				btnPlayPrevResource.setVisibility(View.VISIBLE);
			}
			final ListView weblinksListView  = (ListView) findViewById(R.id.weblinks_listview);
			weblinksListView.setAdapter(mWeblinksAdapter);
			btnPlayNextResource.setVisibility(View.GONE);
			btnPlayPrevResource.setVisibility(View.GONE);
			// Returns true if either the activity or the list consumed the event, so later events
			// in the same gesture still reach this listener.
			weblinksListView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Pass the event to both the activity and the list view
					boolean superTouched = WeblinksListActivity.this.onTouchEvent(event);
					boolean listViewTouched= weblinksListView.onTouchEvent(event);

					if (superTouched || listViewTouched)

						return true;
					else
						return false;
				}
			});
			getToolbar().setControls(ResourceType.WEB_LINKS_LIST);
			weblinksListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Log.i("WeblinksListActivity", "onItemClick. "+position);
					// sub_index carries the tapped row so the opened screen knows which link in
					// mWeblinksListModel to show.
					Intent webLinkComponent = new Intent(WeblinksListActivity.this, WeblinkActivity.class);
					webLinkComponent.putExtra("resources_list", getBaseResourcesList());
					webLinkComponent.putExtra("resource_index", getCurrentResourceIndex());
					webLinkComponent.putExtra("weblink_model", mWeblinksListModel);
					webLinkComponent.putExtra("request_model", curretRequestModel);
					webLinkComponent.putExtra("sub_index", position);
					// Started for a result with REQUEST_SUB_RESOURCE, so a result handler can tell
					// this launch apart.
					startActivityForResult(webLinkComponent,REQUEST_SUB_RESOURCE);
				}
			});
			getToolbar().setControls(ResourceType.WEB_LINKS_LIST);
			// The toolbar is placed in the root layout and kept visible, but its main layout is
			// hidden.
			getToolbar().setPosition(Toolbar.DEFAULT_POSITION, (RelativeLayout)findViewById(R.id.activity_root_relative));
			getToolbar().showAlways();
			getToolbar().mmainLayout.setVisibility(View.GONE);


			// Must run after the adapter is attached to the ListView so that notifyDataSetChanged
			// redraws the list.
			displayCurrentResource();


		} catch (Exception ex) {
			showToast(getString(R.string.toast_data_not_available), Toast.LENGTH_LONG);
			ex.printStackTrace();

			finish();
		}
	}

	@Override
	protected void displayCurrentResource() {
		try {
			ResourceModel currentModel = getCurrentResourceModel();
			WeblinkController weblinkController = new WeblinkController(this);
			mWeblinksListModel = (WeblinkListModel)weblinkController.getData(DataConstants.LIST_OF_WEBLINKS, currentModel);
			// If getData returns null, this line throws a NullPointerException and the catch block
			// closes the screen.
			mWeblinksAdapter.setData(mWeblinksListModel.getWeblinksList());
			mWeblinksAdapter.notifyDataSetChanged();
			// Hidden again after every load.
			getToolbar().mmainLayout.setVisibility(View.GONE);
		} catch (Exception ex) {
			showToast(getString(R.string.toast_data_not_available), Toast.LENGTH_LONG);
			ex.printStackTrace();

			finish();
		}
	}
	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		if(id==R.id.res_toolbar_disclaimer_and_check_answer_txv){
			CustomDialog.DialogData disclaimerDialogData = new CustomDialog.DialogData();
			disclaimerDialogData.dialogId = CustomDialog.OK_DIALOG;
			disclaimerDialogData.objectOne = getString(R.string.disclaimer_title);
			disclaimerDialogData.ObjectTwo = getString(R.string.disclaimer_message);
			showDialog(disclaimerDialogData);
		}else if(id==R.id.bvNext){
			// The field is incremented before the lookup; for example, going from index 1 reads
			// item 2 and sends resource_index 2.
			int nextResourceIndex = ++currentPLayItemIndex;
			ResourceModel nextResourceModel =  pResourcesList.get(nextResourceIndex);
			Intent nextResourceComponent = new Intent(this, WeblinksListActivity.class);
			ContentPaths.getResourceFilesDirPath(nextResourceModel.getTemplateURL());

			// Large lists are shared through the application instead of the intent
			if (pResourcesList != null && pResourcesList.size() > 500)
				((FliplearnApp)getContext()).setBaseResourcesList(pResourcesList);
			else
				nextResourceComponent.putParcelableArrayListExtra("resources_list", pResourcesList);


			nextResourceComponent.putExtra("resource_index", nextResourceIndex);
			nextResourceComponent.putExtra("request_model", nextResourceModel);
			nextResourceComponent.putExtra("request_model", curretRequestModel);
			startActivity(nextResourceComponent);
			// Finishing replaces this screen instead of stacking another copy on top of it.
			finish();
		}else if(id==R.id.bvPrev){
			// Mirrors the Next branch, with the index decremented first.
			int prevResourceIndex = --currentPLayItemIndex;
			ResourceModel prevResource =   pResourcesList.get(prevResourceIndex);
			Intent prevResourceComponent = new Intent(this, WeblinksListActivity.class);
			ContentPaths.getResourceFilesDirPath(prevResource.getTemplateURL());

			if (pResourcesList != null && pResourcesList.size() > 500)
				((FliplearnApp)getContext()).setBaseResourcesList(pResourcesList);
			else
				prevResourceComponent.putParcelableArrayListExtra("resources_list", pResourcesList);


			prevResourceComponent.putExtra("resource_index", prevResourceIndex);
			prevResourceComponent.putExtra("request_model", prevResource);
			prevResourceComponent.putExtra("request_model", curretRequestModel);
			startActivity(prevResourceComponent);
			finish();
		}
	}
	@Override
	protected void purgeCurrentResource() {
		// nothing to purge
	}

}
