/*
 * Shows the base URLs held in NetworkManager's static fields in editable text fields and writes
 * the trimmed edits back when save is tapped. The layout comes from getContentView through
 * BaseActivity.onCreate. ButterKnife then binds the nine text fields and the save button. onCreate
 * copies each URL into its field, and onSaveUrlsClick copies all nine back before leaving the
 * screen.
 */
package com.evvalor.educomp.core.ui;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvalor.educomp.R;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.util.DisplayUtils;

public class AppUrlSettingActivity extends BaseActivity {

    @BindView(R.id.base_url_api)
    EditText etBaseUrlApi;
    @BindView(R.id.base_url_assets)
    EditText etBaseUrlAssets;
    @BindView(R.id.base_url_marketplace)
    EditText etBaseUrlMarketPlace;
    @BindView(R.id.base_url_smartclass)
    EditText etBaseUrlSmartClass;
    @BindView(R.id.base_url_sc_pro)
    EditText etBaseUrlScPro;
    @BindView(R.id.base_url_images)
    EditText etBaseUrlImages;
    @BindView(R.id.base_url_logging)
    EditText etBaseUrlLogs;
    @BindView(R.id.base_url_content)
    EditText etBaseUrlContent;
    @BindView(R.id.base_url_quiz)
    EditText etBaseUrlQuiz;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before ButterKnife.bind: BaseActivity.onCreate calls
        // setContentView(getContentView()), which inflates layout_app_urls, and binding any
        // earlier would find none of the views.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Each field starts with the current value, so saving without edits writes back the same
        // URLs, only trimmed.
        etBaseUrlApi.setText(NetworkManager.BASE_URL_API);
        etBaseUrlAssets.setText(NetworkManager.BASE_URL_ASSETS);
        etBaseUrlMarketPlace.setText(NetworkManager.BASE_URL_MARKETPLACE);
        etBaseUrlSmartClass.setText(NetworkManager.BASE_URL_SMARTCLASS);
        etBaseUrlScPro.setText(NetworkManager.BASE_URL_SMARTCLASS_PRO);
        etBaseUrlImages.setText(NetworkManager.BASE_URL_IMAGES);
        etBaseUrlLogs.setText(NetworkManager.BASE_URL_LOGGING);
        etBaseUrlContent.setText(NetworkManager.BASE_CONTENT_URL_API);
        etBaseUrlQuiz.setText(NetworkManager.BASE_URL_QUIZ_API);
    }

    @OnClick(R.id.save_urls)
    public void onSaveUrlsClick() {
        // All nine values are assigned directly with no format check. Code that reads these static
        // fields afterwards sees the new values.
        NetworkManager.BASE_URL_API = DisplayUtils.getTrimmedText(etBaseUrlApi);
        NetworkManager.BASE_URL_ASSETS = DisplayUtils.getTrimmedText(etBaseUrlAssets);
        NetworkManager.BASE_URL_MARKETPLACE = DisplayUtils.getTrimmedText(etBaseUrlMarketPlace);
        NetworkManager.BASE_URL_SMARTCLASS = DisplayUtils.getTrimmedText(etBaseUrlSmartClass);
        NetworkManager.BASE_URL_SMARTCLASS_PRO = DisplayUtils.getTrimmedText(etBaseUrlScPro);
        NetworkManager.BASE_URL_IMAGES = DisplayUtils.getTrimmedText(etBaseUrlImages);
        NetworkManager.BASE_URL_LOGGING = DisplayUtils.getTrimmedText(etBaseUrlLogs);
        NetworkManager.BASE_CONTENT_URL_API = DisplayUtils.getTrimmedText(etBaseUrlContent);
        NetworkManager.BASE_URL_QUIZ_API = DisplayUtils.getTrimmedText(etBaseUrlQuiz);

        // BaseActivity's onBackPressed pops a fragment only when more than one back-stack entry
        // exists; otherwise default back handling applies.
        onBackPressed();
    }

    @Override
    protected int getContentView() {
        // This layout must contain all nine URL ids and save_urls, because the binding treats each
        // as required.
        return R.layout.layout_app_urls;
    }
}
