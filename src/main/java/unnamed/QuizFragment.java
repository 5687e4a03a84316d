/*
 * Runs a timed multiple-choice quiz. A JSON array of questions from the fragment arguments is
 * parsed into QuizQuestion objects and shown in a ListView through QuizAdapter, while a
 * Handler-driven runnable ticks a clock once per second. Answers are held in two places that must
 * stay in step: selection flags on each QuizQuestion, used to draw rows, and the selectedAnswers
 * array of option numbers 1 to 5, used for scoring. Submit stops the clock, scores
 * selectedAnswers, then swaps in a read-only adapter that draws right or wrong from the flags.
 * Reset clears the flags, restores an editable adapter and restarts the clock from zero.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dm.eurekacontainerservice.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The instance is retained across configuration changes. Each time onCreateView runs, the widget
 * fields and the parsed questions are replaced, while the clock counters carry over.
 */
public class QuizFragment extends Fragment {
	private View rootView;
	private Context context;
	
	private ListView listView;
	private TextView timeText;
	private TextView resultText;
	private Button submitButton;
	private Button resetButton;

	/**
	 * Parsed questions in JSON order. QuizAdapter reads and mutates this same list, so flags set
	 * by row clicks are the ones the submit and reset handlers see.
	 */
	private ArrayList<QuizQuestion> questions;
	/**
	 * One slot per question, holding the chosen option number 1 to 5, or 0 when unanswered. It is
	 * sized in parseQuestions, written by the option buttons, compared against correct_ans on
	 * submit and zeroed right after scoring.
	 */
	private int[] selectedAnswers;
	/**
	 * Elapsed quiz time, advanced by timerRunnable. Seconds and minutes roll over at 60; hours
	 * grow without bound.
	 */
	private int hours = 0, minutes = 0, seconds = 0;
	/**
	 * Zero-padded text forms of the three counters, rebuilt on every tick.
	 */
	private String hoursText = null, minutesText = null, secondsText = null;
	/**
	 * Created with the fragment, so it posts to the looper of the thread that constructed the
	 * fragment; timerRunnable reposts itself through it.
	 */
	private Handler handler = new Handler();
	/**
	 * Tallies from the last submit. All three are zeroed before each scoring pass and again on
	 * reset.
	 */
	private int correctCount = 0, wrongCount = 0, notAttemptedCount = 0;
	/**
	 * startTime is stamped when questions load and endTime when they are submitted, both from
	 * TimeUtil.getCurrentTime.
	 */
	private String startTime = "", endTime = "", tempText = "";
	/**
	 * Self-reposting one-second tick. Remove it from handler before posting it again, or two
	 * chains would each advance the clock.
	 */
	private Runnable timerRunnable;

	/**
	 * image retriever inner class
	 * */
	Html.ImageGetter imageGetter = new Html.ImageGetter() {

		// Treats the img src as a file path and decodes the file twice: once for the drawable and
		// once more as a bitmap to measure it. Any failure, such as a missing file, yields null.
		@Override
		public Drawable getDrawable(String source) {
			try {
				Drawable drawable = Drawable.createFromPath(source);
				Bitmap bitmap = BitmapFactory
						.decodeFile(source);
				// decodeFile returns null for an unreadable path, so reading the size throws and
				// the catch turns that into a null drawable.
				int height = bitmap.getHeight();
				int width = bitmap.getWidth();

				// Adds 20 pixels to each side, then multiplies by the screen density truncated to
				// an int. A 100x50 bitmap at density 2.0 gets bounds 240x140; at density 1.5 the
				// factor truncates to 1, giving 120x70.
				height += 20;
				width += 20;
				int factor = (int) QuizFragment.this.getResources()
						.getDisplayMetrics().density;
				// Densities below 1, such as 0.75, truncate to 0 and would give zero-size bounds,
				// so the factor is clamped to 1.
				if (factor == 0) {
					factor = 1;
				}
				// A drawable starts with empty bounds, so without this call Html.fromHtml would
				// lay out the image with no size.
				drawable.setBounds(0, 0, width * factor, height * factor);

				return drawable;
			} catch (Exception e) {
				return null;
			}
		}
	};
	
	/**
	 * Sets the static label and button texts.
	 */
	private void setupLabels() {
		// Must run after onCreateView has looked up submitButton and resetButton, since their
		// texts are set here too. A missing view throws, and the catch leaves the labels after it
		// unset.
		try {
			getArguments();
			TextView lblTime = (TextView) rootView.findViewById(R.id.txt_timeName);
			TextView lblResult = (TextView) rootView.findViewById(R.id.txt_questionName);
			TextView lblTitle = (TextView) rootView.findViewById(R.id.txtQuize);
			
			lblTime.setText("Time");
			lblResult.setText("Result");
			lblTitle.setText(Html.fromHtml("Quiz"));
			submitButton.setText("Submit");
			resetButton.setText("Reset");		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the question list from a JSON array of objects, each needing all of qst_text, ans1 to
	 * ans5, reason and correct_ans. A missing key makes getString throw, which aborts the parse
	 * with no adapter set, even though earlier questions were already added. An empty array leaves
	 * questions, selectedAnswers and the list untouched.
	 */
	private void parseQuestions(String jsonString) {
		try {
			JSONArray jarr = new JSONArray(jsonString);
			if (jarr.length() > 0) {
				questions = new ArrayList<QuizQuestion>();
				for (int i = 0; i < jarr.length(); i++) {
					JSONObject jobj = jarr.getJSONObject(i);
					String txt = jobj.getString("qst_text");
					String ansA = jobj.getString("ans1");
					String ansB = jobj.getString("ans2");
					String ansC = jobj.getString("ans3");
					String ansD = jobj.getString("ans4");
					String ansE = jobj.getString("ans5");
					String reason = jobj.getString("reason");
					// correct_ans is kept as text. Submit compares it with the chosen option
					// number as a string, and the adapter maps 1 to 5 onto the letters A to E.
					String correctAns = jobj.getString("correct_ans");

					QuizQuestion question = new QuizQuestion();
					question.setQuestionText(txt);
					question.setAnswerA(ansA);
					question.setAnswerB(ansB);
					question.setAnswerC(ansC);
					question.setAnswerD(ansD);
					question.setAnswerE(ansE);
					question.setReason(reason);
					question.setCorrectAnswer(correctAns);
					
					// QuizAdapter reads only the C, D and E flags, to hide empty options; the A
					// and B rows are drawn whatever their text.
					if(ansA != null && ansA.length() > 0)
						question.setHasAnswerA(true);
					if(ansB != null && ansB.length() > 0)
						question.setHasAnswerB(true);
					if(ansC != null && ansC.length() > 0)
						question.setHasAnswerC(true);
					if(ansD != null && ansD.length() > 0)
						question.setHasAnswerD(true);
					if(ansE != null && ansE.length() > 0)
						question.setHasAnswerE(true);

					questions.add(question);
				}

				if (questions != null && questions.size() > 0) {
					// A new int array starts all zeros, which the scoring loop reads as not
					// attempted for every question.
					selectedAnswers = new int[questions.size()];
					QuizAdapter adapter = new QuizAdapter(context, questions, false);
					listView.setAdapter(adapter);
					
					correctCount = 0;
					// For three questions the label reads 0/3 until the first submit.
					resultText.setText(correctCount+"/"+questions.size());
					
					startTime = TimeUtil.getCurrentTime();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * replace the text according to the specifications given
	 * */
	public String replaceText(String des, String old, String newStr) {
		// String.replace matches literally and replaces every occurrence. QuizAdapter passes a
		// backslash followed by a quote as old, so escaped quotes in stored HTML become plain
		// quotes before parsing.
		return des.replace(old, newStr);
	}

	/**
	 * Inflates the layout, wires the widgets, loads the questions and starts the clock. Keep this
	 * order: setupLabels and parseQuestions both write to widgets looked up here, and
	 * parseQuestions needs context for the adapter.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Because the instance is retained, the clock counters survive a configuration change, and
		// the rebuilt view resumes from the kept elapsed time. The questions and selectedAnswers,
		// however, are parsed anew from the arguments.
		setRetainInstance(true);
		rootView = inflater.inflate(R.layout.quiz_layout_lms, container, false);
		Bundle bundle = getArguments();

		// The value under this key goes straight to parseQuestions, which parses it as JSON text.
		// If getArguments returned null, this line would throw.
		String quizeJSONString = bundle.getString("TOPIC_QUIZ_FILEPATH");

		// Assigned before parseQuestions, because the adapter inflates its rows through this field
		// cast to Activity.
		context = getActivity();

		listView = (ListView) rootView.findViewById(R.id.list_quize);
		timeText = (TextView) rootView.findViewById(R.id.txt_time);
		resultText = (TextView) rootView.findViewById(R.id.txt_right);
		submitButton = (Button) rootView.findViewById(R.id.btn_submit);
		resetButton = (Button) rootView.findViewById(R.id.btn_reset);

		setupLabels();

		parseQuestions(quizeJSONString);

		// Starts in answering mode: only Submit is shown until a submit swaps the two buttons.
		submitButton.setVisibility(View.VISIBLE);
		resetButton.setVisibility(View.GONE);

		timerRunnable = new Runnable() {

			@Override
			public void run() {
					
				// Worked ticks: 00:00:59 becomes 00:01:00 as seconds wrap into minutes. 00:59:59
				// becomes 01:00:00 because the minute carry is checked in the same tick.
				seconds++;
				if (seconds == 60) {
					minutes++;
					seconds = 0;
				}
				if (minutes == 60) {
					hours++;
					minutes = 0;
				}

				// Values under 10 get a leading zero so each field is at least two digits; 100
				// hours or more prints with three.
				hoursText = hours < 10 ? "0" + String.valueOf(hours) : String.valueOf(hours);
				minutesText = minutes < 10 ? "0" + String.valueOf(minutes) : String.valueOf(minutes);
				secondsText = seconds < 10 ? "0" + String.valueOf(seconds) : String.valueOf(seconds);

				timeText.setText(hoursText + ":" + minutesText + ":" + secondsText);
				// Reposting from inside run keeps one tick per second until removeCallbacks drops
				// the pending post.
				handler.postDelayed(this, 1000);
			}
		};
		// The first tick fires after 100 ms, so the display reads 00:00:01 almost at once rather
		// than after a full second.
		handler.postDelayed(timerRunnable, 100);

		/**
		 * onclick listener for submit button 
		 * */
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					
					// Zeroed first so that a submit after a reset does not add onto the previous
					// tallies.
					correctCount = 0;
					wrongCount = 0;
					notAttemptedCount = 0;
					
					submitButton.setVisibility(View.GONE);
					resetButton.setVisibility(View.VISIBLE);
						
					// The read-only adapter is attached before scoring. It draws results from the
					// QuizQuestion flags, not from selectedAnswers, so zeroing the array below
					// does not change what it shows.
					QuizAdapter adapter = new QuizAdapter(context, questions, true);
					listView.setAdapter(adapter);

					// Stops the clock at the submitted time; the display keeps the last value it
					// showed.
					handler.removeCallbacks(timerRunnable);

					for (int i = 0; i < questions.size(); i++) {
						
						// Compares the stored text with the chosen number as a string. With
						// correct_ans 3, choice 3 counts as correct, choice 0 as not attempted and
						// choice 2 as wrong.
						if (questions.get(i).getCorrectAnswer().equalsIgnoreCase(String.valueOf(selectedAnswers[i]))) {
							correctCount++;
						} else if (selectedAnswers[i] == 0) {
							notAttemptedCount++;
						} else {
							wrongCount++;
						}
					}
					// Only the correct count is displayed; the wrong and not-attempted tallies
					// stay in their fields.
					resultText.setText(correctCount + "/" + questions.size());
					
					// The flags stay set for the review display until Reset clears them, and
					// Submit stays hidden in between. So flags and array agree again once
					// answering resumes.
					for (int i = 0; i < questions.size(); i++) {
						selectedAnswers[i] = 0;
					}
					
					endTime = TimeUtil.getCurrentTime();
					
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		/**
		 * onclick listener for reset button
		 * */
		resetButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					submitButton.setVisibility(View.VISIBLE);
					resetButton.setVisibility(View.GONE);

					// Clears every question's flags so the editable rows redraw with no option
					// marked; selectedAnswers is already all zero from submit.
					for (int i = 0; i < questions.size(); i++) {
						questions.get(i).setSelectedA(false);
						questions.get(i).setSelectedB(false);
						questions.get(i).setSelectedC(false);
						questions.get(i).setSelectedD(false);
						questions.get(i).setSelectedE(false);
					}

					QuizAdapter adapter = new QuizAdapter(context, questions, false);
					listView.setAdapter(adapter);

					correctCount = 0;
					wrongCount = 0;
					notAttemptedCount = 0;
					// Restarts the clock from zero. Submit removed the pending tick, so this post
					// starts the only chain, and the first tick after it shows 00:00:01.
					hours = 0;
					minutes = 0;
					seconds = 0;

					handler.postDelayed(timerRunnable, 0);

					resultText.setText(correctCount + "/" + questions.size());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
				
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// stop the timer so it does not keep running or run twice after the view is recreated
		handler.removeCallbacks(timerRunnable);
	}
	
	/**
	*	Quiz Adapter 
	*/
	class QuizAdapter extends BaseAdapter {
		
		/**
		 * Same list object as the fragment's questions field, so flags written by row clicks are
		 * visible to the fragment's handlers.
		 */
		private ArrayList<QuizQuestion> questions;
		/**
		 * When true, rows show the review state: options disabled, the correct letter, a tick or
		 * wrong icon and the reason. When false, rows accept answers.
		 */
		private boolean readOnly = false;
		
		/**
		 * The context argument is not stored; rows are inflated through the fragment's context
		 * field.
		 */
		public QuizAdapter(Context context, ArrayList<QuizQuestion> questions, boolean readOnly) {
			this.questions = questions;
			this.readOnly = readOnly;
		}

		@Override
		public int getCount() {
			return this.questions.size();
		}

		@Override
		public Object getItem(int position) {
			return this.questions.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are simply the row positions.
			return position;
		}

		/**
		 * Binds one question row in four steps. It reuses the holder of a recycled row, fills the
		 * question and option HTML, and hides empty options C to E. Then it applies either the
		 * review or the answering state and finally reattaches all click listeners. Most view
		 * properties are set on both paths because a recycled row may carry state from another
		 * question or adapter mode.
		 */
		@Override
		public View getView(final int position, View row, ViewGroup parent) {
			
			final ViewHolder rowHolder;
			// On first use of a row, inflate it, look up each child once and store the holder in
			// the tag, so recycled rows skip the lookups.
			if (row == null) {
				rowHolder = new ViewHolder();
				// Inflated with a null parent, so the inflater does not apply layout params from
				// the row XML root.
				row = ((Activity) context).getLayoutInflater().inflate(R.layout.row_item_quiz, null);
				
				rowHolder.layQuestion = (LinearLayout) row.findViewById(R.id.lay_question_quiz);
				rowHolder.llAnsA = (RelativeLayout) row .findViewById(R.id.ll_ansA);
				rowHolder.llAnsB = (RelativeLayout) row .findViewById(R.id.ll_ansB);
				rowHolder.llAnsC = (RelativeLayout) row .findViewById(R.id.ll_ansC);
				rowHolder.llAnsD = (RelativeLayout) row .findViewById(R.id.ll_ansD);
				rowHolder.llAnsE = (RelativeLayout) row .findViewById(R.id.ll_ansE);
				rowHolder.btnAnsA = (Button) row.findViewById(R.id.btn_ansA);
				rowHolder.btnAnsB = (Button) row.findViewById(R.id.btn_ansB);
				rowHolder.btnAnsC = (Button) row.findViewById(R.id.btn_ansC);
				rowHolder.btnAnsD = (Button) row.findViewById(R.id.btn_ansD);
				rowHolder.btnAnsE = (Button) row.findViewById(R.id.btn_ansE);
				rowHolder.lblQuestion = (TextView) row.findViewById(R.id.lbl_question);
				rowHolder.txtQuestion = (TextView) row.findViewById(R.id.txt_question);
				rowHolder.llReason = (LinearLayout) row.findViewById(R.id.llReason);
				rowHolder.txtReason = (TextView) row.findViewById(R.id.txt_reason);
				rowHolder.txtCorrectAnswer = (TextView) row.findViewById(R.id.txt_CorrectAnswer);
				
				rowHolder.txtAnsA = (TextView) row.findViewById(R.id.txt_ansA);
				rowHolder.txtAnsB = (TextView) row.findViewById(R.id.txt_ansB);
				rowHolder.txtAnsC = (TextView) row.findViewById(R.id.txt_ansC);
				rowHolder.txtAnsD = (TextView) row.findViewById(R.id.txt_ansD);
				rowHolder.txtAnsE = (TextView) row.findViewById(R.id.txt_ansE);
				
				rowHolder.txtOpnA = (TextView) row.findViewById(R.id.txt_opnA);
				rowHolder.txtOpnB = (TextView) row.findViewById(R.id.txt_opnB);
				rowHolder.txtOpnC = (TextView) row.findViewById(R.id.txt_opnC);
				rowHolder.txtOpnD = (TextView) row.findViewById(R.id.txt_opnD);
				rowHolder.txtOpnE = (TextView) row.findViewById(R.id.txt_opnE);
				
				rowHolder.imgRightWrong = (ImageView) row.findViewById(R.id.image_rORw);
				
				rowHolder.txtQuestion.setPadding(5, 0, 0, 5);
				rowHolder.layQuestion.setBackgroundColor(Color.parseColor("#ffffff"));
				
				row.setTag(rowHolder);
			} else {
				rowHolder = (ViewHolder)row.getTag();
			}
			
			// HTML containing an img tag is rewritten before parsing: backslash-escaped quotes
			// become plain quotes and every resources/ prefix is dropped. So
			// src=\'resources/a.png\' reaches imageGetter as a.png.
			if (this.questions.get(position).getQuestionText().contains("<img src")) {
				String txt = replaceText(this.questions.get(position).getQuestionText(), "\\'", "'");
				String replace = txt.replace("resources/", "");
				
				// Row numbers are 1-based: position 0 is labelled 1 ).
				rowHolder.lblQuestion.setText(String.valueOf(position + 1)+" )");
				rowHolder.txtQuestion.setText(Html.fromHtml(replace, imageGetter, null));
				
			} else {
				
				rowHolder.lblQuestion.setText(String.valueOf(position + 1)+" )");
				// Text without an img tag still goes through Html.fromHtml, so any markup in it is
				// rendered.
				rowHolder.txtQuestion.setText(Html.fromHtml(this.questions.get(position).getQuestionText(), imageGetter, null));
			}
			
			// A and B use the same rewrite as the question text and are shown even when their text
			// is empty.
			if (this.questions.get(position).getAnswerA().contains("<img src")) {
				String txt = replaceText(this.questions.get(position).getAnswerA(), "\\'", "'");
				String replace = txt.replace("resources/", "");
				
				rowHolder.txtAnsA.setText(Html.fromHtml(replace, imageGetter, null));
				
			} else {
				
				rowHolder.txtAnsA.setText(Html.fromHtml(this.questions.get(position).getAnswerA(), imageGetter, null));
			}
			
			if (this.questions.get(position).getAnswerB().contains("<img src")) {
				String txt = replaceText(this.questions.get(position).getAnswerB(), "\\'", "'");
				String replace = txt.replace("resources/", "");
				
				rowHolder.txtAnsB.setText(Html.fromHtml(replace, imageGetter, null));
				
			} else {
				
				rowHolder.txtAnsB.setText(Html.fromHtml(this.questions.get(position).getAnswerB(), imageGetter, null));
				
			}
						
			// C, D and E are hidden as a whole when their text was empty. They must be made
			// visible again here because a recycled row may have hidden them for another question.
			if(questions.get(position).hasAnswerC()) {
				rowHolder.btnAnsC.setVisibility(View.VISIBLE);
				rowHolder.txtAnsC.setVisibility(View.VISIBLE);
				rowHolder.txtOpnC.setVisibility(View.VISIBLE);
				rowHolder.llAnsC.setVisibility(View.VISIBLE);
			
				if (this.questions.get(position).getAnswerC().contains("<img src")) {
					String txt = replaceText(this.questions.get(position).getAnswerC(), "\\'", "'");
					String replace = txt.replace("resources/", "");
					
					rowHolder.txtAnsC.setText(Html.fromHtml(replace, imageGetter, null));
					
				} else {
					
					rowHolder.txtAnsC.setText(Html.fromHtml(this.questions .get(position).getAnswerC(), imageGetter, null));
					
				}
				
			} else {
				rowHolder.btnAnsC.setVisibility(View.GONE);
				rowHolder.txtAnsC.setVisibility(View.GONE);
				rowHolder.txtOpnC.setVisibility(View.GONE);
				rowHolder.llAnsC.setVisibility(View.GONE);
			}
			
			if(questions.get(position).hasAnswerD()) {
				rowHolder.btnAnsD.setVisibility(View.VISIBLE);
				rowHolder.txtAnsD.setVisibility(View.VISIBLE);
				rowHolder.txtOpnD.setVisibility(View.VISIBLE);
				rowHolder.llAnsD.setVisibility(View.VISIBLE);
				
				if (this.questions.get(position).getAnswerD().contains("<img src")) {
					String txt = replaceText(this.questions.get(position).getAnswerD(), "\\'", "'");
					String replace = txt.replace("resources/", "");
					
					rowHolder.txtAnsD.setText(Html.fromHtml(replace, imageGetter, null));
					
				} else {
					
					rowHolder.txtAnsD.setText(Html.fromHtml(this.questions .get(position).getAnswerD(), imageGetter, null));
					
				}
				
			} else {
				rowHolder.btnAnsD.setVisibility(View.GONE);
				rowHolder.txtAnsD.setVisibility(View.GONE);
				rowHolder.txtOpnD.setVisibility(View.GONE);
				rowHolder.llAnsD.setVisibility(View.GONE);
			}
			
			if(questions.get(position).hasAnswerE()) {
				rowHolder.btnAnsE.setVisibility(View.VISIBLE);
				rowHolder.txtAnsE.setVisibility(View.VISIBLE);
				rowHolder.txtOpnE.setVisibility(View.VISIBLE);
				rowHolder.llAnsE.setVisibility(View.VISIBLE);
				
				if (this.questions.get(position).getAnswerE().contains("<img src")) {
					String txt = replaceText(this.questions.get(position).getAnswerE(), "\\'", "'");
					String replace = txt.replace("resources/", "");
					
					rowHolder.txtAnsE.setText(Html.fromHtml(replace, imageGetter, null));
					
				} else {
					
					rowHolder.txtAnsE.setText(Html.fromHtml(this.questions .get(position).getAnswerE(), imageGetter, null));
					
				}
				
			} else {
				rowHolder.btnAnsE.setVisibility(View.GONE);
				rowHolder.txtAnsE.setVisibility(View.GONE);
				rowHolder.txtOpnE.setVisibility(View.GONE);
				rowHolder.llAnsE.setVisibility(View.GONE);
			}
			
			if (readOnly) {
				
				// Disabling every button, label and answer text stops taps from changing answers
				// after submit.
				rowHolder.btnAnsA.setEnabled(false);
				rowHolder.btnAnsB.setEnabled(false);
				rowHolder.btnAnsC.setEnabled(false);
				rowHolder.btnAnsD.setEnabled(false);
				rowHolder.btnAnsE.setEnabled(false);
				
				rowHolder.txtAnsA.setEnabled(false);
				rowHolder.txtAnsB.setEnabled(false);
				rowHolder.txtAnsC.setEnabled(false);
				rowHolder.txtAnsD.setEnabled(false);
				rowHolder.txtAnsE.setEnabled(false);
				
				rowHolder.txtOpnA.setEnabled(false);
				rowHolder.txtOpnB.setEnabled(false);
				rowHolder.txtOpnC.setEnabled(false);
				rowHolder.txtOpnD.setEnabled(false);
				rowHolder.txtOpnE.setEnabled(false);
				
				// Visibility is restored on each review bind, since an earlier bind of this row
				// may have hidden txtReason.
				rowHolder.llReason.setVisibility(View.VISIBLE);
				rowHolder.txtReason.setVisibility(View.VISIBLE);
				rowHolder.txtCorrectAnswer.setVisibility(View.VISIBLE);
				rowHolder.imgRightWrong.setVisibility(View.VISIBLE);
				
				// Any set flag counts as attempted. correct_ans 1 to 5 then picks the letter, and
				// the icon depends only on whether that letter's flag is set. For example,
				// correct_ans 4 with B chosen shows option D and the wrong icon.
				if(questions.get(position).isSelectedA() || 
						questions.get(position).isSelectedB() || 
						questions.get(position).isSelectedC() || 
						questions.get(position).isSelectedD() || 
						questions.get(position).isSelectedE()) {
					
					if(questions.get(position).getCorrectAnswer().equals("1")) {
						rowHolder.txtCorrectAnswer.setText("The correct option is "+ " : A");
						if(!questions.get(position).isSelectedA()) {
							rowHolder.imgRightWrong.setImageResource(R.drawable.wrong);
						} else {
							rowHolder.imgRightWrong.setImageResource(R.drawable.tick_1);
						}
					} else if(questions.get(position).getCorrectAnswer().equals("2")) {
						rowHolder.txtCorrectAnswer.setText("The correct option is "+ " : B");
						if(!questions.get(position).isSelectedB()) {
							rowHolder.imgRightWrong.setImageResource(R.drawable.wrong);
						} else {
							rowHolder.imgRightWrong.setImageResource(R.drawable.tick_1);
						}
					} else if(questions.get(position).getCorrectAnswer().equals("3")) {
						rowHolder.txtCorrectAnswer.setText("The correct option is "+ " : C");
						if(!questions.get(position).isSelectedC()) {
							rowHolder.imgRightWrong.setImageResource(R.drawable.wrong);
						} else {
							rowHolder.imgRightWrong.setImageResource(R.drawable.tick_1);
						}
					} else if(questions.get(position).getCorrectAnswer().equals("4")) {
						rowHolder.txtCorrectAnswer.setText("The correct option is "+ " : D");
						if(!questions.get(position).isSelectedD()) {
							rowHolder.imgRightWrong.setImageResource(R.drawable.wrong);
						} else {
							rowHolder.imgRightWrong.setImageResource(R.drawable.tick_1);
						}
					} else if(questions.get(position).getCorrectAnswer().equals("5")) {
						rowHolder.txtCorrectAnswer.setText("The correct option is "+ " : E");
						if(!questions.get(position).isSelectedE()) {
							rowHolder.imgRightWrong.setImageResource(R.drawable.wrong);
						} else {
							rowHolder.imgRightWrong.setImageResource(R.drawable.tick_1);
						}
					}
				 
				} else {
					// Unanswered questions also get the wrong icon, with the text Not Attempted in
					// place of a letter.
					rowHolder.txtCorrectAnswer.setText("Not Attempted");
					rowHolder.imgRightWrong.setImageResource(R.drawable.wrong);
				}
				
				if((questions.get(position).isSelectedA() || 
					questions.get(position).isSelectedB() || 
					questions.get(position).isSelectedC() || 
					questions.get(position).isSelectedD() || 
					questions.get(position).isSelectedE())) {
						
						// The reason line appears only for attempted questions with non-empty
						// reason text. It is prefixed with Reason and uses the same img rewrite.
						if(questions.get(position).getReason() != null && questions.get(position).getReason().length() > 0) {
							
							if (this.questions.get(position).getReason().contains("<img src")) {
								String txt = replaceText(this.questions.get(position).getReason(), "\\'", "'");
								String replace = txt.replace("resources/", "");
								
								rowHolder.txtReason.setText(Html.fromHtml("Reason  : "+replace, imageGetter, null));
								
							} else {
								
								rowHolder.txtReason.setText(Html.fromHtml("Reason  : "+this.questions.get(position).getReason(), imageGetter, null));
							}
						} else {
							rowHolder.txtReason.setVisibility(View.GONE);
						}
			
				} else {
					rowHolder.txtReason.setVisibility(View.GONE);
				}
				
			} else {
				
				// Answering state: re-enables everything a review bind may have disabled on this
				// recycled row and hides the result text views.
				rowHolder.btnAnsA.setEnabled(true);
				rowHolder.btnAnsB.setEnabled(true);
				rowHolder.btnAnsC.setEnabled(true);
				rowHolder.btnAnsD.setEnabled(true);
				rowHolder.btnAnsE.setEnabled(true);
				
				rowHolder.txtAnsA.setEnabled(true);
				rowHolder.txtAnsB.setEnabled(true);
				rowHolder.txtAnsC.setEnabled(true);
				rowHolder.txtAnsD.setEnabled(true);
				rowHolder.txtAnsE.setEnabled(true);
				
				rowHolder.txtOpnA.setEnabled(true);
				rowHolder.txtOpnB.setEnabled(true);
				rowHolder.txtOpnC.setEnabled(true);
				rowHolder.txtOpnD.setEnabled(true);
				rowHolder.txtOpnE.setEnabled(true);
			
				rowHolder.llReason.setVisibility(View.GONE);
			 	rowHolder.txtReason.setVisibility(View.GONE);
				rowHolder.txtCorrectAnswer.setVisibility(View.GONE);
			}
			
			// Option backgrounds are redrawn from the flags on every bind, which is what
			// invalidateViews relies on after a click.
			if (questions.get(position).isSelectedA()) {
				rowHolder.btnAnsA.setBackgroundResource(R.drawable.radio_button_sel);
			} else {
				rowHolder.btnAnsA.setBackgroundResource(R.drawable.radio_button);
			}

			if (questions.get(position).isSelectedB()) {
				rowHolder.btnAnsB.setBackgroundResource(R.drawable.radio_button_sel);
			} else {
				rowHolder.btnAnsB.setBackgroundResource(R.drawable.radio_button);
			}

			if (questions.get(position).isSelectedC()) {
				rowHolder.btnAnsC.setBackgroundResource(R.drawable.radio_button_sel);
			} else {
				rowHolder.btnAnsC.setBackgroundResource(R.drawable.radio_button);
			}

			if (questions.get(position).isSelectedD()) {
				rowHolder.btnAnsD.setBackgroundResource(R.drawable.radio_button_sel);
			} else {
				rowHolder.btnAnsD.setBackgroundResource(R.drawable.radio_button);
			}

			if (questions.get(position).isSelectedE()) {
				rowHolder.btnAnsE.setBackgroundResource(R.drawable.radio_button_sel);
			} else {
				rowHolder.btnAnsE.setBackgroundResource(R.drawable.radio_button);
			}

			// Listeners are replaced on each bind because they capture position and rowHolder.
			// Otherwise a recycled row would keep the listener from its last bind, pointing at
			// another question.
			rowHolder.btnAnsA.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Choosing an option sets its flag, clears the other four and records 1 for A
					// in selectedAnswers. Clicking the option already chosen changes nothing, so
					// an answer can be switched but never cleared.
					if (questions.get(position).isSelectedA() == false) {
						questions.get(position).setSelectedA(true);
						questions.get(position).setSelectedB(false);
						questions.get(position).setSelectedC(false);
						questions.get(position).setSelectedD(false);
						questions.get(position).setSelectedE(false);
						
						rowHolder.btnAnsA.setBackgroundResource(R.drawable.radio_button_sel);
						rowHolder.btnAnsB.setBackgroundResource(R.drawable.radio_button);
						rowHolder.btnAnsC.setBackgroundResource(R.drawable.radio_button);
						rowHolder.btnAnsD.setBackgroundResource(R.drawable.radio_button);
						rowHolder.btnAnsE.setBackgroundResource(R.drawable.radio_button);

						selectedAnswers[position] = 1;
					}
					// Rebinds every visible row through getView, so backgrounds follow the flags
					// even though they were also set directly above.
					listView.invalidateViews();
				}
			});

			rowHolder.btnAnsB.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (questions.get(position).isSelectedB() == false) {
						questions.get(position).setSelectedB(true);
						questions.get(position).setSelectedA(false);
						questions.get(position).setSelectedC(false);
						questions.get(position).setSelectedD(false);
						questions.get(position).setSelectedE(false);
						
						rowHolder.btnAnsB.setBackgroundResource(R.drawable.radio_button_sel);
						rowHolder.btnAnsA.setBackgroundResource(R.drawable.radio_button);
						rowHolder.btnAnsC.setBackgroundResource(R.drawable.radio_button);
						rowHolder.btnAnsD.setBackgroundResource(R.drawable.radio_button);
						rowHolder.btnAnsE.setBackgroundResource(R.drawable.radio_button);

						// B is stored as 2; C, D and E follow as 3, 4 and 5, matching the
						// numbering used in correct_ans.
						selectedAnswers[position] = 2;
					}
					
					listView.invalidateViews();
				}
			});

			rowHolder.btnAnsC.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (questions.get(position).isSelectedC() == false) {
						questions.get(position).setSelectedC(true);
						questions.get(position).setSelectedA(false);
						questions.get(position).setSelectedB(false);
						questions.get(position).setSelectedD(false);
						questions.get(position).setSelectedE(false);
						
						rowHolder.btnAnsC.setBackgroundResource(R.drawable.radio_button_sel);
						rowHolder.btnAnsA.setBackgroundResource(R.drawable.radio_button);
						rowHolder.btnAnsB.setBackgroundResource(R.drawable.radio_button);
						rowHolder.btnAnsD.setBackgroundResource(R.drawable.radio_button);
						rowHolder.btnAnsE.setBackgroundResource(R.drawable.radio_button);

						selectedAnswers[position] = 3;
					}
					listView.invalidateViews();
				}
			});

			rowHolder.btnAnsD.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (questions.get(position).isSelectedD() == false) {
						questions.get(position).setSelectedD(true);
						questions.get(position).setSelectedA(false);
						questions.get(position).setSelectedB(false);
						questions.get(position).setSelectedC(false);
						questions.get(position).setSelectedE(false);
						
						rowHolder.btnAnsD.setBackgroundResource(R.drawable.radio_button_sel);
						rowHolder.btnAnsA.setBackgroundResource(R.drawable.radio_button);
						rowHolder.btnAnsB.setBackgroundResource(R.drawable.radio_button);
						rowHolder.btnAnsC.setBackgroundResource(R.drawable.radio_button);
						rowHolder.btnAnsE.setBackgroundResource(R.drawable.radio_button);

						selectedAnswers[position] = 4;
					}
					listView.invalidateViews();
				}
			});

			rowHolder.btnAnsE.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (questions.get(position).isSelectedE() == false) {
						questions.get(position).setSelectedE(true);
						questions.get(position).setSelectedA(false);
						questions.get(position).setSelectedB(false);
						questions.get(position).setSelectedC(false);
						questions.get(position).setSelectedD(false);
						
						rowHolder.btnAnsE.setBackgroundResource(R.drawable.radio_button_sel);
						rowHolder.btnAnsA.setBackgroundResource(R.drawable.radio_button);
						rowHolder.btnAnsB.setBackgroundResource(R.drawable.radio_button);
						rowHolder.btnAnsC.setBackgroundResource(R.drawable.radio_button);
						rowHolder.btnAnsD.setBackgroundResource(R.drawable.radio_button);

						selectedAnswers[position] = 5;
					}
					listView.invalidateViews();
				}
			});
			
			// Tapping an option's letter label or its answer text runs the same handler as its
			// button through performClick.
			rowHolder.txtOpnA.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rowHolder.btnAnsA.performClick();
				}
			});
			
			rowHolder.txtOpnB.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rowHolder.btnAnsB.performClick();
				}
			});
			
			rowHolder.txtOpnC.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rowHolder.btnAnsC.performClick();
				}
			});
			
			rowHolder.txtOpnD.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rowHolder.btnAnsD.performClick();
				}
			});
			
			rowHolder.txtOpnE.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rowHolder.btnAnsE.performClick();
				}
			});
			
			rowHolder.txtAnsA.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rowHolder.btnAnsA.performClick();
				}
			});
			
			rowHolder.txtAnsB.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rowHolder.btnAnsB.performClick();
				}
			});
			
			rowHolder.txtAnsC.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rowHolder.btnAnsC.performClick();
				}
			});
			
			rowHolder.txtAnsD.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rowHolder.btnAnsD.performClick();
				}
			});
			
			rowHolder.txtAnsE.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rowHolder.btnAnsE.performClick();
				}
			});
			
			return row;
		}

		/**
		 * Holds a row's child views, found once when the row is inflated and fetched from the row
		 * tag on reuse.
		 */
		class ViewHolder {
			
			TextView lblQuestion;
			TextView txtQuestion;
			TextView txtReason;
			TextView txtCorrectAnswer;

			TextView txtAnsA;
			TextView txtAnsB;
			TextView txtAnsC;
			TextView txtAnsD;
			TextView txtAnsE;
			
			TextView txtOpnA;
			TextView txtOpnB;
			TextView txtOpnC;
			TextView txtOpnD;
			TextView txtOpnE;
			
			LinearLayout layQuestion;
			LinearLayout llReason;
			
			/**
			 * Containers for each option's button, letter and text; the C to E containers are
			 * hidden when that option is empty.
			 */
			RelativeLayout llAnsA;
			RelativeLayout llAnsB;
			RelativeLayout llAnsC;
			RelativeLayout llAnsD;
			RelativeLayout llAnsE;
			
			Button btnAnsA;
			Button btnAnsB;
			Button btnAnsC;
			Button btnAnsD;
			Button btnAnsE;

			/**
			 * Shows the tick or wrong icon for the row while in review mode.
			 */
			ImageView imgRightWrong;
		}
	}
}
