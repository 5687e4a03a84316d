/*
 * Draws a row of numbered page buttons beside caller-supplied previous and next buttons, and
 * squeezes long page ranges with "..." slots. Callers set the previous and next buttons,
 * totalPages and maxPageToShow, then call addPages, which builds a fixed set of buttons and draws
 * them. Taps on a number go through setToPage, and taps on previous or next go through onClick.
 * Both paths end in redrawPages, which relabels and recolours the same buttons around
 * selectedPage. selectedPage is zero-based, while button labels and ClickOnPage use one-based page
 * numbers.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalor.educomp.R;

import java.util.ArrayList;

public class CustomPagination extends RelativeLayout implements View.OnClickListener {
	private Context context;
	private LinearLayout layoutForPages;
	private int totalPages = 0;
	private com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget.CustomPagination.PageClickListener pageClicklistener;
	private OnClickListener clickListener;
	private Button previousButton;
	private Button nextButton;
	/**
	 * Zero-based index of the current page, so page 1 is 0; onClick keeps it within 0 to
	 * totalPages - 1.
	 */
	private int selectedPage = 0;
	/**
	 * Number of page buttons addPages creates when there are more pages than this; the first slot
	 * then shows 1, the last shows totalPages, and the slots between show a window with "..."
	 * markers.
	 */
	private int maxPageToShow = 3;
	private int normalBackgroundColor = Color.BLACK;
	private int textColor = Color.WHITE;
	private int focusBackGroundColor = Color.GREEN;
	
	/**
	 * Holds only the page buttons, in display order, without the spacer views; redrawPages
	 * relabels these and never adds or removes any.
	 */
	private ArrayList<TextView> buttonContainer;

	public CustomPagination(Context context) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated layout to the widget itself; pagesLayout
		// is the container that addPages fills.
		View view = inflater.inflate(R.layout.paginationlayout, this);
		layoutForPages = (LinearLayout) view.findViewById(R.id.pagesLayout);
	}

	public PageClickListener getPageClicklistener() {
		return pageClicklistener;
	}

	public void setPageClicklistener(
			com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget.CustomPagination.PageClickListener pageClicklistener) {
		this.pageClicklistener = pageClicklistener;
	}

	public OnClickListener getClickListener() {
		return clickListener;
	}

	public void setClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public int getNormalBackgroundColor() {
		return normalBackgroundColor;
	}

	public void setNormalBackgroundColor(int normalBackgroundColor) {
		this.normalBackgroundColor = normalBackgroundColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public int getFocusBackGroundColor() {
		return focusBackGroundColor;
	}

	public void setFocusBackGroundColor(int focusBackGroundColor) {
		this.focusBackGroundColor = focusBackGroundColor;
	}

	public Button getPreviousButton() {
		return previousButton;
	}

	public void setPreviousButton(Button previousButton) {		
		this.previousButton = previousButton;
		// Taps on this button go to onClick, which only steps back when the button's id matches
		// the previous-button id checked there.
		previousButton.setOnClickListener(this);
	}

	public Button getNextButton() {
		return nextButton;
	}

	public void setNextButton(Button nextButton) {
		this.nextButton = nextButton;
		nextButton.setOnClickListener(this);
	}

	public int getSelectedPage() {
		return selectedPage;
	}

	public void setSelectedPage(int selectedPage) {
		this.selectedPage = selectedPage;
	}

	public int getMaxPageToShow() {
		return maxPageToShow;
	}

	public void setMaxPageToShow(int maxPageToShow) {
		this.maxPageToShow = maxPageToShow;
	}

	public int getTotalPages() {
		return totalPages;
	}

	/**
	 * The button count is fixed in addPages, so a new total only shows after addPages is called
	 * again.
	 */
	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

	/**
	 * Takes a one-based page number and expects a page listener to be set; the listener is told
	 * before the zero-based selection is stored and redrawn.
	 */
	public void setToPage(int pageNo) {
		pageClicklistener.ClickOnPage(pageNo);
		selectedPage = pageNo - 1;
		redrawPages();
		
	}

	public void addPages() {
		layoutForPages.removeAllViews();
		buttonContainer = new ArrayList<>();
		// Creates the smaller of maxPageToShow and totalPages buttons, so 10 pages with a maximum
		// of 3 gives 3 buttons.
		int noOfButtonToAdd = maxPageToShow >= totalPages ? totalPages:maxPageToShow;
		for (int i = 0; i < noOfButtonToAdd; i++) {
			Button button = new Button(context);
			button.setBackgroundColor(normalBackgroundColor);
			button.setTextColor(textColor);
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Button button = (Button) v;
					if (pageClicklistener != null) {
						String text = (String) button.getText();
						// "..." slots are placeholders with no page number, so they are skipped
						// before the label is parsed as an int.
						if (!text.equalsIgnoreCase("...")) {
							setToPage(Integer.parseInt(text));
						}
					}
				}
			});
			layoutForPages.addView(button);
			buttonContainer.add(button);
			// Adds a one-space TextView after each button as a gap; it is not kept in
			// buttonContainer.
			TextView textview = new TextView(context);
			textview.setText(" ");			
			layoutForPages.addView(textview);
		}
		redrawPages();
	}

	@Override
	public void onClick(View v) {
			
		// Steps to the next page only while it is not already the last page, then redraws even
		// when nothing changed.
		if(v.getId() == R.id.res_toolbar_next_clip_btn){
			if (selectedPage < (totalPages - 1)) {
				selectedPage = selectedPage + 1;
			}			
			redrawPages();
			
		}
		else if(v.getId() == R.id.res_toolbar_prev_clip_btn){
			
			if (selectedPage > 0) {
				selectedPage = selectedPage - 1;
			}			
			redrawPages();
		}
		
		//response to outside world
		if (clickListener != null) {
			clickListener.onClick(v);
		}
		

	}

	
	/**
	 * The next button is always shown; the previous button is hidden on the first page.
	 */
	private void setVisiblityOfPreviousAndNextButton() {
		previousButton.setVisibility(View.INVISIBLE);
		nextButton.setVisibility(View.VISIBLE);
		if (selectedPage > 0) {
			previousButton.setVisibility(View.VISIBLE);
		}
	}
	
	private void redrawPages() {
		setVisiblityOfPreviousAndNextButton();
		// When every page fits, each button shows its own page number and the selected one is
		// highlighted.
		if (totalPages <= maxPageToShow) {
			for (int i = 0; i < totalPages; i++) {
				buttonContainer.get(i).setText(new String("" + (i + 1)));
				buttonContainer.get(i).setBackgroundColor(normalBackgroundColor);
			}
			if (totalPages > 0) {
				buttonContainer.get(selectedPage).setBackgroundColor(focusBackGroundColor);
			}
		} else {

			buttonContainer.get(0).setText(new String("1"));
			buttonContainer.get(0).setBackgroundColor(normalBackgroundColor);

			buttonContainer.get(maxPageToShow - 1).setText(new String("" + totalPages));
			buttonContainer.get(maxPageToShow - 1).setBackgroundColor(normalBackgroundColor);

			// Near the start, for example with maxPageToShow 5 and 10 pages and selectedPage 0 to
			// 2, the row reads 1 2 3 ... 10 and the selected slot is the same as its index.
			if (selectedPage < (maxPageToShow - 2)) {
				drawRightPagesExceptLast(0, (maxPageToShow - 2), 1);
				buttonContainer.get(selectedPage).setBackgroundColor(focusBackGroundColor);
			} else if (selectedPage < (totalPages - (maxPageToShow - 2))) {

				// In the middle, the selected page goes in slot maxPageToShow / 2, with neighbours
				// on either side and "..." in slots 1 and maxPageToShow - 2. With 5 slots, 10
				// pages and selectedPage 4, the row reads 1 ... 5 ... 10.
				int i = 1;
				int halfCount = maxPageToShow / 2;
				for (i = 1; i < (maxPageToShow - 1); i++) {
					if ((i == 1 || i == (maxPageToShow - 2)) && i != halfCount) {
						buttonContainer.get(i).setText(new String("..."));
						buttonContainer.get(i).setBackgroundColor(normalBackgroundColor);
					} else if (i < halfCount) {
						int page = (selectedPage + 1) - (halfCount - i);
						buttonContainer.get(i).setText(new String("" + page));
						buttonContainer.get(i).setBackgroundColor(normalBackgroundColor);

					} else if (i > halfCount) {
						int page = (selectedPage + 1) + (i - halfCount);
						buttonContainer.get(i).setText(new String("" + page));
						buttonContainer.get(i).setBackgroundColor(normalBackgroundColor);

					} else if (i == halfCount) {
						buttonContainer.get(i).setText(new String("" + (selectedPage + 1)));
						buttonContainer.get(i).setBackgroundColor(focusBackGroundColor);

					}

				}
			} else {
				// Near the end, with 5 slots and 10 pages, the row reads 1 ... 8 9 10.
				drawLeftPagesExceptFirst(maxPageToShow - 1, maxPageToShow - 2, totalPages);
				// Counts back from the last slot; selectedPage 7 gives 4 - (10 - 8) = 2, which is
				// the slot showing 8.
				int selectedSlot = maxPageToShow -1 - (totalPages -(selectedPage +1) );
				buttonContainer.get(selectedSlot).setBackgroundColor(focusBackGroundColor);
			}
		
		}

	}
	
	/**
	 * Fills numberOfElement slots after startingElement with pages starting at startingPage + 1,
	 * and puts "..." in the last slot. For (0, 3, 1), slots 1 and 2 get 2 and 3, and slot 3 gets
	 * "...".
	 */
	private void drawRightPagesExceptLast(int startingElement, int numberOfElement, int startingPage) {
		for (int i = (startingPage + 1); i <= (numberOfElement + startingPage); i++) {
			int arrayIndex = i - startingPage + startingElement; 
			if (i == (numberOfElement + startingPage)) {
				buttonContainer.get(arrayIndex).setText(new String("..."));
			} else {
				buttonContainer.get(arrayIndex).setText(new String("" + i));
				
			}
			buttonContainer.get(arrayIndex).setBackgroundColor(normalBackgroundColor);
		}

	}
	/**
	 * Fills slots leftward, ending just before startingElement, with pages counting down from
	 * LastPageinRowOfLeft - 1, and puts "..." in the leftmost slot. For (4, 3, 10), slots 3 and 2
	 * get 9 and 8, and slot 1 gets "...".
	 */
	private void drawLeftPagesExceptFirst(int startingElement, int numberOfElement, int LastPageinRowOfLeft) {
		for (int i = (LastPageinRowOfLeft -1); i >= (LastPageinRowOfLeft - numberOfElement); i--) {
			int arrayIndex = startingElement -  (LastPageinRowOfLeft - i); 
			if (i == (LastPageinRowOfLeft - numberOfElement)) {
				buttonContainer.get(arrayIndex).setText(new String("..."));
			} else {
				buttonContainer.get(arrayIndex).setText(new String("" + i));
				
			}
			buttonContainer.get(arrayIndex).setBackgroundColor(normalBackgroundColor);
		}
	}

	/**
	 * Receives the one-based page number that setToPage was given.
	 */
	public interface PageClickListener {
		public void ClickOnPage(int pageNo);
	}

}
