/*
 * Drives a subscription picker that narrows a choice step by step: program type, then duration,
 * then package, then subject, then class. The class choice fills in the price, program components
 * and an HTML description. The program list comes either from the launching intent or from
 * SubscriptionPresenter.getProgramFilters. Checking a radio button fills the duration spinner, and
 * a duration selection asks the presenter for products; productResponse splits the packages into
 * primary and secondary lists. A package choice fills the subject spinner, and a subject choice
 * fills the class spinner. An optional deep-link payload steers each stage once, because every
 * handler blanks the field it used. Several steps are posted with a delay so RecyclerView rows
 * exist before they are clicked.
 */
package com.evvalor.educomp.learningsubscription.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.model.BookStoreItem;
import com.evvalor.educomp.bookstore.ui.MarketPlaceMainActivity;
import com.evvalor.educomp.content.ui.JavaScriptReceiver;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.ui.BaseActivity;
import com.evvalor.educomp.gamification.utility.utils.FcmNotificationResponse;
import com.evvalor.educomp.home.adapter.ClassAdpter;
import com.evvalor.educomp.home.adapter.PakageAdapter;
import com.evvalor.educomp.home.adapter.PakageMoreAdapter;
import com.evvalor.educomp.home.adapter.PakageSecondAdapter;
import com.evvalor.educomp.home.adapter.ProductAdapter;
import com.evvalor.educomp.home.adapter.SubjectAdpter;
import com.evvalor.educomp.home.model.HomeGuruClassesType;
import com.evvalor.educomp.home.ui.HomeScreen;
import com.evvalor.educomp.learningsubscription.model.ProductGuruResponse;
import com.evvalor.educomp.learningsubscription.model.SubscriptionProgramResponse;
import com.evvalor.educomp.learningsubscription.presenter.SubscriptionPresenter;
import com.evvalor.educomp.profile.model.UserRoles;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves as the presenter's view, the listener for all three spinners, the package
 * adapters' callback and the JavaScript receiver's callback. onItemSelected therefore tells its
 * spinners apart by their adapter class.
 */
public class SubscriptionActivity extends BaseActivity implements SubscriptionView, View.OnClickListener,
		AdapterView.OnItemSelectedListener, JavaScriptReceiver.JSReceiverCallback, PakageSecondAdapter.PakageSecondInterFace, PakageAdapter.PakageInterFace, HomeGuruClassesType.callBackHomeViewClick
{
	@BindView(R.id.loader_progress_layout)
	FrameLayout loader;
	@BindView(R.id.productSpinner)
	Spinner mSpinnerProduct;
	@BindView(R.id.subjectSpinner)
	Spinner subjectSpinner;
	@BindView(R.id.classSpinner)
	Spinner classSpinner;
	@BindView(R.id.webview)
	WebView webView;
	@BindView(R.id.recyclerviewPakage)
	RecyclerView recyclerviewPakage;
	@BindView(R.id.recyclerviewPakageSecond)
	RecyclerView recyclerviewPakageSecond;
	@BindView(R.id.recyclerviewMore)
	RecyclerView recyclerViewMore;
	@BindView(R.id.textview)
	TextView textview;
	@BindView(R.id.morePackage)
	TextView morePackage;
	@BindView(R.id.radioGroup)
	RadioGroup productsRadioGroup;
	/**
	 * Holds the durations of the checked program; handleDeeplinkForProducts reads it, so
	 * setAdapterProduct must have run first.
	 */
	ProductAdapter productAdapter;
	@BindView(R.id.seeMoreLayout)
	LinearLayout seeMoreLayout;
	@BindView(R.id.old_price)
	TextView old_price;
	@BindView(R.id.triangle)
	ImageView triangle;
	@BindView(R.id.off)
	TextView off_Text;
	@BindView(R.id.price_btn)
	TextView price_btn;
	ClassAdpter classAdpter;
	SubjectAdpter subjectAdapter;
	PakageAdapter pakageAdapter;
	PakageSecondAdapter pakageSecondAdapter;
	PakageMoreAdapter pakageMoreAdapter;
	@BindView(R.id.bottom_layout)
	LinearLayout btn_layout;
	@BindView(R.id.lay_main)
	LinearLayout lay_main;
	private SubscriptionPresenter subscriptionPresenter;
	@BindView(R.id.program_details)
	TextView program_details;
	@BindView(R.id.program_components)
	TextView program_components;
	/**
	 * Duration title passed by the caller. onCreate selects the duration spinner row whose title
	 * equals it; it stays empty when the extra is absent.
	 */
	String selectedItem = "";

	/**
	 * contentType from the intent; addRadioButtons checks the matching button instead of the
	 * "IIT-JEE" default when it is non-empty.
	 */
	String selectedType = "";

	/**
	 * Reset on every product load so that selectDefault and selectDefaultSecond together click at
	 * most one package row per load.
	 */
	private boolean isAlreadyDefaultSelected = false;
    /**
     * Set only by main-frame load errors and cleared at each page start; onPageFinished reveals
     * the WebView only while it is false.
     */
    private boolean hasWebError = false;
	SubscriptionProgramResponse subscriptionProgramResponse;
    ProductGuruResponse productGuruResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle("Subscription");
		ViewCompat.setNestedScrollingEnabled(recyclerViewMore, false);
		ViewCompat.setNestedScrollingEnabled(recyclerviewPakage, false);
		ViewCompat.setNestedScrollingEnabled(recyclerviewPakageSecond, false);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		subscriptionPresenter = new SubscriptionPresenter(this, this);
		Intent intent=getIntent();
		// Read before any radio button is built, so addRadioButtons sees the chosen type.
		if(intent.getStringExtra("selectedItem")!=null)
		{
			selectedItem=intent.getStringExtra("selectedItem");
			selectedType=intent.getStringExtra("selectedType");
		}
		// A parcelable "response" extra lets the screen build its radio buttons without a
		// presenter request. Otherwise the program list arrives later in subscriptionsResponse,
		// which is the only caller of handleDeeplinkForProducts.
		if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getParcelable("response") != null)
		{

			subscriptionProgramResponse = (SubscriptionProgramResponse) getIntent().getExtras().getParcelable("response");
			addRadioButtons(subscriptionProgramResponse);
			setAdapterProduct();
		}
		else
		{
			subscriptionPresenter.getProgramFilters();
		}
		// Deep-link data is read here even when no radio button exists yet, because the later
		// deep-link steps look it up from the field.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			deepLinkData = bundle.getParcelable("deeplink_data");
			if (deepLinkData != null)
			{
				// The analytics medium is "deeplink" with the payload's params when a deep link is
				// present, otherwise "homepage_tile"; this page view is logged only when the
				// intent carries extras.
				logEventRequest.medium = "deeplink";
				logEventRequest.params = deepLinkData.getDeepLinkData();
			}
			else
				logEventRequest.medium = "homepage_tile";

			Utils.trackEvent(getApplicationContext(), "Product Listing", "Guru Product Display", "Page View", logEventRequest);
		}

		// One listener serves all three spinners. A spinner reports its current selection after
		// layout, so adapters set earlier in onCreate still reach onItemSelected.
		mSpinnerProduct.setOnItemSelectedListener(this);
		subjectSpinner.setOnItemSelectedListener(this);
		classSpinner.setOnItemSelectedListener(this);

		final ViewGroup Radiooverview = findViewById(R.id.radioGroup);
		// This click listener only reaches onClick, which logs; program changes are handled by the
		// OnCheckedChangeListener installed in addRadioButtons.
		Radiooverview.setOnClickListener(this);

		recyclerviewPakage.setLayoutManager(new LinearLayoutManager(this));
		recyclerviewPakageSecond.setLayoutManager(new LinearLayoutManager(this));
		recyclerViewMore.setLayoutManager(new LinearLayoutManager(this));

		// The buy action copies the selected class product into a BookStoreItem and builds the
		// user from UserAgent. It then opens the marketplace under TYPE_GURU_SUBSCRIPTION. Nothing
		// happens when no class is selected or its sku is empty.
		btn_layout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Utils.trackEvent(getApplicationContext(), "Product Listing", "Guru Product Display", "BuyButton clicked", logEventRequest);
				Bundle bundle = new Bundle();
				bundle.putInt("category_id", MarketPlaceMainActivity.TYPE_GURU_SUBSCRIPTION);
				Intent intent = new Intent(SubscriptionActivity.this.getApplicationContext(), MarketPlaceMainActivity.class);
				ProductGuruResponse.ClassList classList = (ProductGuruResponse.ClassList) classSpinner.getSelectedItem();
				ProductGuruResponse.SubjectList sublects = (ProductGuruResponse.SubjectList) subjectSpinner.getSelectedItem();
				if (classList != null && !DisplayUtils.isEmptyOrNull(classList.sku))
				{
					BookStoreItem brief = new BookStoreItem();
					brief.price = DisplayUtils.ToLong(DisplayUtils.ToString(classList.price));
					brief.sku = DisplayUtils.ToString(classList.sku);
					brief.description = DisplayUtils.ToString(classList.description);
					brief.quantity = 1;
					brief.title = DisplayUtils.ToString(classList.name);
					brief.id = DisplayUtils.ToInt32(classList.productId);
					brief.configurable_item_options = classList.configurable_item_options;
					UserRoles userRoles = new UserRoles();
					userRoles.uuid = DisplayUtils.ToLong(UserAgent.getInstance().getLoggedInUser().uuid);
					userRoles.displayName = UserAgent.getInstance().getLoggedInUser().firstName;
					// Same shared-preference key that onItemSelected sends as the class level when
					// fetching products.
					userRoles.levelId = PreferenceUtils.getFromSharedPreferences("class_level_id");
					userRoles.profileCode = UserAgent.getInstance().getLoggedInUser().profileCode;

					bundle.putParcelable("product_data", brief);
					bundle.putParcelable("user_data", userRoles);
					bundle.putParcelable("deeplink_data", deepLinkData);
					// packageType is the title of the last package chosen through selectPakage or
					// selectSecondPakage.
					bundle.putString("product_item", DisplayUtils.ToString(packageType));
					bundle.putString("Subject", DisplayUtils.ToString(sublects.subjectName));
					bundle.putString("class_id", DisplayUtils.ToString(classList.className));
					intent.putExtras(bundle);
					SubscriptionActivity.this.startActivity(intent);
					// Clearing the payload after handing it to the marketplace stops
					// handleDeeplinkForCoupon from pressing buy again on a later class selection.
					deepLinkData = null;
				}


			}
		});

		morePackage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Utils.trackEvent(getApplicationContext(), "Product Listing", "Guru Product Display", "SeeMorePackages clicked", logEventRequest);
				// Toggles the secondary package list and swaps the arrow drawable to match the new
				// state.
				if (recyclerviewPakageSecond.getVisibility() == View.GONE)
				{
					recyclerviewPakageSecond.setVisibility(View.VISIBLE);
					morePackage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.spinner_background, 0);
				}
				else
				{
					recyclerviewPakageSecond.setVisibility(View.GONE);
					morePackage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.more_arrow, 0);
				}
			}
		});

		// Runs after the radio buttons may have been built. It picks the duration row whose title
		// equals selectedItem, and because the loop does not break, the last matching index wins.
		// If no button is checked yet, rb is null and nothing is selected.
		if(intent.getStringExtra("selectedItem")!=null)
		{
			RadioButton rb = findViewById(productsRadioGroup.getCheckedRadioButtonId());

			if (rb != null)
			{
				SubscriptionProgramResponse.program program = (SubscriptionProgramResponse.program) rb.getTag();
				for (int i = 0; i < program.programDuration.size(); i++)
				{
					if (program.programDuration.get(i).title.equals(selectedItem))
					{
						mSpinnerProduct.setSelection(i);
					}

				}

			}
		}
	}

	/**
	 * Messages from the presenter are ignored on this screen.
	 */
	@Override
	public void showMessage(String msg)
	{
	}

	/**
	 * Called with the products for the chosen program and duration. Packages with type "primary"
	 * go to listPakage and those with "secondary" to listPakageSecond; any other type is dropped.
	 * Both adapters are rebuilt, and validate then decides which lists are shown.
	 */
	@Override
	public void productResponse(ProductGuruResponse response)
	{
		isAlreadyDefaultSelected = false;
		productGuruResponse = response;
		listPakage = new ArrayList<>();
		listPakageSecond = new ArrayList<>();
		for (ProductGuruResponse.Sublects sublect : response.response)
		{
			if (sublect.type.equals("primary"))
			{
				listPakage.add(sublect);
			}
			else if (sublect.type.equals("secondary"))
			{
				listPakageSecond.add(sublect);
			}
		}
		pakageAdapter = new PakageAdapter(listPakage, this);
		recyclerviewPakage.setAdapter(pakageAdapter);
		pakageSecondAdapter = new PakageSecondAdapter(listPakageSecond, this);
		recyclerviewPakageSecond.setAdapter(pakageSecondAdapter);
		lay_main.setVisibility(View.VISIBLE);
		validate();
	}

	/**
	 * The adapter class identifies the spinner. Duration triggers a product fetch, subject
	 * rebuilds the class spinner, and class shows price and details. Each stage ends by giving its
	 * deep-link handler a chance to select the next spinner.
	 */
	@Override
	public void onItemSelected(AdapterView<?> spinner, View selectedItemView, int position, long id)
	{
		Spinner currentSpinner = (Spinner) spinner;
		if (currentSpinner.getAdapter() instanceof ProductAdapter)
		{
            int checkedId = productsRadioGroup.getCheckedRadioButtonId();
			Utils.trackEvent(getApplicationContext(), "Product Listing", "Guru Product Display", "YearRangeDropdown clicked", logEventRequest);

			RadioButton mRadioButton = findViewById(checkedId);

			if (mRadioButton != null)
			{
				SubscriptionProgramResponse.program program = (SubscriptionProgramResponse.program) mRadioButton.getTag();

				SubscriptionProgramResponse.productDuration productDuration = (SubscriptionProgramResponse.productDuration) mSpinnerProduct.getSelectedItem();
				String programDurationCode = DisplayUtils.ToString(productDuration.programDurationCode);
				// The request combines the stored class level, the guru category id, the checked
				// program's contentTypeCode and the chosen duration code; the result comes back
				// through productResponse.
				subscriptionPresenter.getProducts(PreferenceUtils.getFromSharedPreferences("class_level_id"), HomeScreen.GURU_SUBSCRIPTION_CATID, DisplayUtils.ToString(program.contentTypeCode), programDurationCode);
			}
		}
		else if (currentSpinner.getAdapter() instanceof SubjectAdpter)
		{
			ProductGuruResponse.SubjectList sublects = (ProductGuruResponse.SubjectList) subjectSpinner.getSelectedItem();
			Utils.trackEvent(getApplicationContext(), "Product Listing", "Guru Product Display", "SubjectDropdown clicked", logEventRequest);
			// The class spinner lists the products of the chosen subject. Setting its adapter
			// leads to a class selection callback for the first row.
			List<ProductGuruResponse.ClassList> productsList = sublects.products;
			classAdpter = new ClassAdpter(this, android.R.layout.simple_spinner_item, productsList,true);
			classAdpter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			classSpinner.setAdapter(classAdpter);
			// Runs after the class adapter is set so the deep-linked class can be looked up in it
			// and selected.
			handleDeeplinkForClass();
		}
		else if (currentSpinner.getAdapter() instanceof ClassAdpter)
		{
			Utils.trackEvent(getApplicationContext(), "Product Listing", "Guru Product Display", "ClassDropdown clicked", logEventRequest);
			ProductGuruResponse.ClassList classList = (ProductGuruResponse.ClassList) classSpinner.getSelectedItem();
			// The price is shown with the currency string from resources as its prefix.
			price_btn.setText(getResources().getString(R.string.inr_) + DisplayUtils.formatPrice(classList.price));
			btn_layout.setVisibility(View.VISIBLE);
			// The discount triangle, percent and old price are shown only when old_price is above
			// zero; their texts are set either way.
			if (classList.old_price > 0)
			{
				triangle.setVisibility(View.VISIBLE);
				off_Text.setVisibility(View.VISIBLE);
                old_price.setVisibility(View.VISIBLE);
			}
			else
			{
				triangle.setVisibility(View.GONE);
				off_Text.setVisibility(View.GONE);
                old_price.setVisibility(View.GONE);
			}
			off_Text.setText(DisplayUtils.ToString(classList.percentDiscount));
			old_price.setText(" " + getResources().getString(R.string.inr_) + DisplayUtils.ToString(classList.old_price));
            // OR-ing in the strike-through flag keeps the other paint flags already set on the
            // view.
            old_price.setPaintFlags(old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			btn_layout.setVisibility(View.VISIBLE);
			pakageMoreAdapter = new PakageMoreAdapter(classList.programComponents);
			recyclerViewMore.setAdapter(pakageMoreAdapter);
			textview.setText(classList.name);
			// The description is rendered as HTML. The details heading is hidden when the
			// description converts to an empty string.
			initialiseWebView(classList.description);

			if(DisplayUtils.ToString(classList.description).equals("")){
                program_details.setVisibility(View.GONE);
            }else{
                program_details.setVisibility(View.VISIBLE);
            }

			// The components heading is shown only when the class has at least one program
			// component.
			if(classList.programComponents.size()>0){
                program_components.setVisibility(View.VISIBLE);
            }else{
                program_components.setVisibility(View.GONE);
            }
		    // The coupon step runs last, after the class and price are shown, because it presses
		    // the buy button.
		    handleDeeplinkForCoupon();

		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> selectedItemView)
	{

	}

	/**
	 * Adds one radio button per program, each tagged with its program object, which
	 * setAdapterProduct, onItemSelected and handleDeeplinkForProducts later cast back. A null or
	 * empty response adds nothing.
	 */
	public void addRadioButtons(SubscriptionProgramResponse response)
	{
		if (response != null && response.response != null && response.response.size() > 0)
		{
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
			productsRadioGroup.setLayoutParams(params);
			// weightSum equals the button count and every button gets weight 1, so the width is
			// split evenly; with 3 programs each button takes a third. All buttons share one
			// params object.
			productsRadioGroup.setWeightSum(response.response.size());
			productsRadioGroup.setOrientation(RadioGroup.HORIZONTAL);
			for (int i = 0; i < response.response.size(); i++)
			{
				params.weight = 1.0f;

				RadioButton rbn = new RadioButton(this);
				// A generated id is needed because the group reports its checked button by id, and
				// callers resolve it with findViewById.
				rbn.setId(View.generateViewId());
				rbn.setText(response.response.get(i).contentType);
				rbn.setLayoutParams(params);
				// The button matching selectedType is checked; without a selectedType, the button
				// whose contentType is "IIT-JEE" is.
				if(!selectedType.equals("")){
					if(response.response.get(i).contentType.equals(selectedType))
					{
						rbn.setChecked(true);
					}
					else
					{
						rbn.setChecked(false);
					}
				}
				else
				{
					if (response.response.get(i).contentType.equals("IIT-JEE"))
					{
						rbn.setChecked(true);
					}
					else
					{
						rbn.setChecked(false);
					}
				}
				rbn.setTag(response.response.get(i));
				productsRadioGroup.addView(rbn);
			}
			// The listener is attached after the initial check, so the default choice is not
			// logged. Every later change reloads the duration spinner through setAdapterProduct.
			productsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId)
				{
					Utils.trackEvent(getApplicationContext(), "Product Listing", "Guru Product Display", "PackageTypeRadioButton clicked", logEventRequest);
					setAdapterProduct();
				}
			});
		}
	}

	/**
	 * Both lists are null until the first productResponse; validate and handleDeeplinkForPackages
	 * check for null before using them.
	 */
	List<ProductGuruResponse.Sublects> listPakage;
	List<ProductGuruResponse.Sublects> listPakageSecond;

	@Override
	public void onClick(View v)
	{
		Log.e("", "");
	}

	/**
	 * Configures the WebView on every class selection, with JavaScript enabled, zoom gestures
	 * without the on-screen controls, and DOM storage. The JavaScriptReceiver is exposed to the
	 * page under the name "JSReceiver", with this activity as its callback.
	 */
	private void initialiseWebView(String welcomeMessage)
	{
		webView.setWebChromeClient(new WebChromeClient());
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setAppCacheEnabled(false);
		webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				// Each load shows the WebView and the loader and clears the error flag from any
				// previous load.
				super.onPageStarted(view, url, favicon);
				webView.setVisibility(View.VISIBLE);
				hasWebError = false;
				loader.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url)
			{
				super.onPageFinished(view, url);
				loader.setVisibility(View.GONE);
				if(!hasWebError) {
					webView.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
			{
				super.onReceivedError(view, request, error);
				// Only failures of the main document hide the view; errors on sub-resources are
				// ignored.
				if (request.isForMainFrame())
					handleWebViewError(String.valueOf(error.getDescription()));
			}
		});
		JavaScriptReceiver javaScriptReceiver = new JavaScriptReceiver(this, this);
		webView.addJavascriptInterface(javaScriptReceiver, "JSReceiver");
		// The class description is placed inside the body as markup, with a viewport meta tag for
		// device width, and is loaded with a null base URL.
		String html = "<html>\n" +
				"<head>\n" +
				"<meta name=viewport content=width=device-width, initial-scale=1.0></head>\n" +
				"<body>\n" +
				"\n" + DisplayUtils.ToString(welcomeMessage) + "\n" +
				"</body>\n" +
				"</html>\n";
		webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
	}

	private void handleWebViewError(String error)
	{
		// Hides the view and sets the flag so that onPageFinished does not show it again.
		webView.setVisibility(View.GONE);
        hasWebError = true;
	}

	@Override
	public void callBackClickHome()
	{

	}

	/**
	 * Callback from JavaScriptReceiver; it does nothing on this screen.
	 */
	@Override
	public void onSubmitClick(String s)
	{

	}

	@Override
	protected int getContentView()
	{
		return R.layout.subscription_layout;
	}

	@Override
	public void subscriptionsResponse(SubscriptionProgramResponse result)
	{
		// A null result is ignored. Otherwise the buttons are built, the duration spinner is
		// filled from the default-checked program, and then the deep link may change both.
		if (result != null)
		{
			this.subscriptionProgramResponse = result;

			addRadioButtons(result);
			setAdapterProduct();
			// Must follow setAdapterProduct, because the duration match reads productAdapter.
			handleDeeplinkForProducts();
		}
	}

	/**
	 * Replaces the duration spinner's adapter with the checked program's durations. The new
	 * selection then reaches onItemSelected, which fetches products. Nothing changes when no
	 * button is checked.
	 */
	public void setAdapterProduct()
	{
		RadioButton rb = findViewById(productsRadioGroup.getCheckedRadioButtonId());
		if (rb != null)
		{
			SubscriptionProgramResponse.program program = (SubscriptionProgramResponse.program) rb.getTag();
			productAdapter = new ProductAdapter(this, android.R.layout.simple_spinner_item, program.programDuration);
			productAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mSpinnerProduct.setAdapter(productAdapter);

		}

	}

	@Override
	public void selectPakage(List<ProductGuruResponse.SubjectList> sublects, String title)
	{
		// Records the primary package title for the buy bundle and fills the subject spinner with
		// that package's subjects before the subject deep-link step.
		packageType = title;
		pakageAdapter.updateData();
		subjectAdapter = new SubjectAdpter(this, android.R.layout.simple_spinner_item, sublects);
		subjectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		subjectSpinner.setAdapter(subjectAdapter);
		handleDeeplinkForSubject();
	}


	/**
	 * Title of the last chosen package; null until a package is picked.
	 */
	String packageType;

	@Override
	public void selectSecondPakage(List<ProductGuruResponse.SubjectList> sublects, String title)
	{
		// Same flow as selectPakage for a secondary package, plus the analytics event.
		Utils.trackEvent(getApplicationContext(), "Product Listing", "Guru Product Display", "ContentRadioButton clicked", logEventRequest);

		packageType = title;
		pakageSecondAdapter.updateData();
		subjectAdapter = new SubjectAdpter(this, android.R.layout.simple_spinner_item, sublects);
		subjectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		subjectSpinner.setAdapter(subjectAdapter);
		handleDeeplinkForSubject();
	}

	@Override
	public void selectDefaultSecond(int selectPos)
	{
		// After 100 ms, so the rows are laid out and findViewHolderForAdapterPosition can find
		// them, this clicks the secondary row at selectPos. It does so only when there are no
		// primary packages and no default has been chosen since the last product load.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if (listPakage.size() == 0 && !isAlreadyDefaultSelected)
				{
					pakageAdapter.updateData();
					RecyclerView.ViewHolder viewHolder = recyclerviewPakageSecond.findViewHolderForAdapterPosition(selectPos);
					viewHolder.itemView.performClick();
					isAlreadyDefaultSelected = true;
				}
			}
		}, 100);
	}

	@Override
	public void selectDefault(int pos)
	{
		// Primary-list counterpart of selectDefaultSecond: it acts only when primary packages
		// exist. The flag is set before the click so that any nested default request is skipped.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if (listPakage.size() != 0 && !isAlreadyDefaultSelected)
				{
					isAlreadyDefaultSelected = true;
					pakageSecondAdapter.updateData();
					RecyclerView.ViewHolder viewHolder = recyclerviewPakage.findViewHolderForAdapterPosition(pos);
					viewHolder.itemView.performClick();
				}
			}
		}, 100);
	}

	/**
	 * Null unless the launch carried "deeplink_data". Each handler blanks its field after use, and
	 * the buy action sets the whole payload to null.
	 */
	private FcmNotificationResponse deepLinkData = null;
	/**
	 * Set only by handleDeeplinkForProducts; the package, subject, class and coupon steps all
	 * require it.
	 */
	private boolean deepLinkTriggered = false;
	public void validate()
	{
		// Runs 200 ms after a product load, later than the 100 ms default clicks. Examples: 0
		// primary and 3 secondary packages show only the secondary list; 2 primary and 0 secondary
		// show only the primary list; packages of both kinds show the primary list plus the
		// see-more toggle with the secondary list collapsed. When both lists are empty, the
		// visibility is left unchanged.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if (listPakage != null && listPakage.size() <= 0 && listPakageSecond != null && listPakageSecond.size() > 0)
				{
					recyclerviewPakageSecond.setVisibility(View.VISIBLE);
					seeMoreLayout.setVisibility(View.GONE);
					recyclerviewPakage.setVisibility(View.GONE);
				}
				else if (listPakage != null && listPakage.size() > 0 && listPakageSecond != null && listPakageSecond.size() <= 0)
				{
					recyclerviewPakageSecond.setVisibility(View.GONE);
					seeMoreLayout.setVisibility(View.GONE);
					recyclerviewPakage.setVisibility(View.VISIBLE);
				}
				else if (listPakage != null && listPakage.size() > 0 && listPakageSecond != null && listPakageSecond.size() > 0)
				{
					recyclerviewPakage.setVisibility(View.VISIBLE);
					seeMoreLayout.setVisibility(View.VISIBLE);
					recyclerviewPakageSecond.setVisibility(View.GONE);
				}
				handleDeeplinkForPackages();
			}
		}, 200);
	}

	/**
	 * Applies to payloads whose event type is "GURU_SUBSCRIPTION", compared without regard to
	 * case. Checking the matching button synchronously fires the group listener, which replaces
	 * productAdapter before the duration search below reads it. The flag is set even when nothing
	 * matched.
	 */
	public void handleDeeplinkForProducts(){
		if(deepLinkData!=null && deepLinkData.eventType.equalsIgnoreCase("GURU_SUBSCRIPTION")) {
			if(!DisplayUtils.isEmptyOrNull(deepLinkData.contentTypeCode)){
				for(int i=0; i<productsRadioGroup.getChildCount(); i++){
					RadioButton radioButton = (RadioButton)productsRadioGroup.getChildAt(i);
					if(radioButton != null && radioButton.getTag() !=null
						&& radioButton.getTag()instanceof SubscriptionProgramResponse.program
						&& deepLinkData.contentTypeCode.equalsIgnoreCase(String.valueOf(((SubscriptionProgramResponse.program)radioButton.getTag()).contentTypeCode))){
						radioButton.setChecked(true);
						break;
					}
				}
				deepLinkData.contentTypeCode = "";
			}

			if(!DisplayUtils.isEmptyOrNull(deepLinkData.programDurationCode) && productAdapter!=null && productAdapter.getProductsData()!=null){
				for(SubscriptionProgramResponse.productDuration productDuration: productAdapter.getProductsData()){
					if(deepLinkData.programDurationCode.equalsIgnoreCase(String.valueOf(productDuration.programDurationCode))){
						// Moving the spinner selection makes onItemSelected fetch products for
						// this duration.
						mSpinnerProduct.setSelection(productAdapter.getPosition(productDuration));
						break;
					}
				}
				deepLinkData.programDurationCode = "";
			}
			deepLinkTriggered = true;
		}
	}

	private void handleDeeplinkForPackages(){
		// Only a primary match sets isPrimaryPackages, so the secondary list is searched only when
		// no primary package matched.
		if(deepLinkData!=null && deepLinkData.eventType.equalsIgnoreCase("GURU_SUBSCRIPTION") && deepLinkTriggered && !DisplayUtils.isEmptyOrNull(deepLinkData.packageId)){
			// the secondary packages are only searched when no primary package matched
			boolean isPrimaryPackages = false;
			if(listPakage!=null && listPakage.size()>0){
				for(ProductGuruResponse.Sublects sublects:listPakage){
					if(sublects.packageId.equalsIgnoreCase(deepLinkData.packageId)){
						pakageSecondAdapter.updateData();
						// The row is clicked only if its view holder exists, that is, if the row
						// is laid out; the packageId is still blanked either way.
						if(recyclerviewPakage.findViewHolderForAdapterPosition(listPakage.indexOf(sublects))!=null)
							recyclerviewPakage.findViewHolderForAdapterPosition(listPakage.indexOf(sublects)).itemView.performClick();
						isPrimaryPackages = true;
						deepLinkData.packageId = "";
						break;
					}
				}
			}
			if(listPakageSecond!=null && listPakageSecond.size()>0 && !isPrimaryPackages){
				for(ProductGuruResponse.Sublects sublects:listPakageSecond){
					if(sublects.packageId.equalsIgnoreCase(deepLinkData.packageId)){
						pakageAdapter.updateData();
						if (recyclerviewPakageSecond.findViewHolderForAdapterPosition(listPakageSecond.indexOf(sublects))!=null)
							recyclerviewPakageSecond.findViewHolderForAdapterPosition(listPakageSecond.indexOf(sublects)).itemView.performClick();
						break;
					}
				}
				// The packageId is blanked after the secondary search whether or not a package
				// matched, so the step runs once.
				deepLinkData.packageId = "";
			}
		}
	}

	/**
	 * Selects the subject whose name matches, ignoring case. The resulting selection rebuilds the
	 * class spinner through onItemSelected, which then runs the class step.
	 */
	private void handleDeeplinkForSubject(){
		if(deepLinkData!=null && deepLinkData.eventType.equalsIgnoreCase("GURU_SUBSCRIPTION") && deepLinkTriggered && !DisplayUtils.isEmptyOrNull(deepLinkData.subjectName)){
			if(subjectAdapter!=null && subjectAdapter.getSubjectList()!=null){
				for(ProductGuruResponse.SubjectList subjectList: subjectAdapter.getSubjectList()){
					if(deepLinkData.subjectName.equalsIgnoreCase(subjectList.subjectName)){
						subjectSpinner.setSelection(subjectAdapter.getPosition(subjectList));
						break;
					}
				}
				deepLinkData.subjectName = "";
			}
		}
	}

	/**
	 * Matches on classLevelId, ignoring case; the class selection then shows the price and runs
	 * the coupon step.
	 */
	private void handleDeeplinkForClass(){
		if(deepLinkData!=null && deepLinkData.eventType.equalsIgnoreCase("GURU_SUBSCRIPTION") && deepLinkTriggered && !DisplayUtils.isEmptyOrNull(deepLinkData.classLevelId)){
			if(classAdpter!=null && classAdpter.getClassList()!=null){
				for(ProductGuruResponse.ClassList classList: classAdpter.getClassList()){
					if(deepLinkData.classLevelId.equalsIgnoreCase(classList.classLevelId)){
						classSpinner.setSelection(classAdpter.getPosition(classList));
						break;
					}
				}
				deepLinkData.classLevelId = "";
			}
		}
	}

	/**
	 * Presses the buy layout, running its listener with the current class. coupon_code is not
	 * blanked here, but the buy listener sets the whole payload to null after opening the
	 * marketplace.
	 */
	private void handleDeeplinkForCoupon(){
		if(deepLinkData!=null && deepLinkData.eventType.equalsIgnoreCase("GURU_SUBSCRIPTION") && deepLinkTriggered && !DisplayUtils.isEmptyOrNull(deepLinkData.coupon_code)){
			btn_layout.performClick();
		}
	}


}
