/*
 * Dialog that files the documents selected in the host activity under either a newly named
 * procedure or one or more existing ones. On creation it fetches the user's procedures through
 * BusinessRestApiClient with itself as the ResponseHandler; onSuccess stores them and the
 * procedure limit, then builds a checkable row for each accessible one. The two save buttons build
 * Item entries from the keys of selectedDocIds plus moduleId and type, show the spinner and send
 * an add request; an AddToProcedureRes reply closes the dialog. All three callbacks share the one
 * progress dialog and dismiss it first.
 */
package com.ralravo.android.application.ui.procedures;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.business.rest.api.BusinessRestApiClient;
import com.ralravo.android.application.ui.activity.Login_New_Activity;
import com.ralravo.android.application.ui.interfaces.ResponseHandler;
import com.ralravo.android.application.ui.procedures.add.AddToProcedureRes;
import com.ralravo.android.application.ui.procedures.add.Item;
import com.ralravo.android.application.ui.procedures.search.ProcedureSearchResponse;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.rest.RestApiResult;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class AddToProcedurePopUp extends Dialog implements ResponseHandler {

  /**
   * Only the keys are read, each becoming an item id; the boolean values are never consulted, so a
   * key mapped to false is still sent.
   */
  private SparseBooleanArray selectedDocIds;
  /**
   * moduleId is parsed with Integer.parseInt on each save click, so a non-numeric value throws
   * NumberFormatException at that point.
   */
  private String moduleId, type;
  private EditText createProcedure;
  private ImageView close;
  private LinearLayout procedureList;
  private Button createAndSave, saveOnExistingProc;
  private TextView txt1, txt2;
  /**
   * Empty until the fetch succeeds, then replaced by the server list; isValidName checks against
   * it, so before the fetch returns every name passes.
   */
  private List<ProcedureObject> allProcedures = new ArrayList<ProcedureObject>();
  /**
   * Ids of the checked procedure rows; the save-to-existing button is enabled only while this list
   * is non-empty.
   */
  private List<Integer> selectedIds = new ArrayList<Integer>();
  private Activity activity;
  private ProgressDialog progressDialog;
  /**
   * Stays 0 until the procedure list arrives; showAllProcedures compares the list size against it,
   * so a server limit of 0 disables creating a new procedure.
   */
  private int maxLimit;

  /**
   * The context must be an Activity, since it is cast here and later used for the window manager,
   * theme, toasts and finishing; any other Context throws ClassCastException.
   */
  public AddToProcedurePopUp(SparseBooleanArray selectedDocIds, String moduleId, String type, @NonNull Context context) {
    super(context);
    this.moduleId = moduleId;
    this.type = type;
    this.selectedDocIds = selectedDocIds;
    activity = (Activity) context;

  }

  /**
   * requestWindowFeature must run before setContentView, which this order keeps; initStuffs then
   * relies on the inflated layout for its findViewById calls.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.screen_addtoplaylist);
    initStuffs();

  }

  @Override
  public void onStart() {
    super.onStart();

    if (this != null) {
      Display display = activity.getWindowManager().getDefaultDisplay();
      Point size = new Point();
      display.getSize(size);

      // The window is sized to 98% of the display on every start, truncated by the int cast; a
      // 1080x1920 display gives 1058x1881.
      int width = (int) (size.x * 0.98);
      int height = (int) (size.y * 0.98);

      getWindow().setLayout(width, height);
    }
  }

  /**
   * Wires the views, starts the spinner and the procedure fetch, and attaches the listeners; both
   * save buttons start disabled until text is typed, the procedure list arrives or a row is
   * checked.
   */
  private void initStuffs() {
    createAndSave = (Button) findViewById(R.id.btnSaveNewPL);
    createAndSave.setEnabled(false);
    saveOnExistingProc = (Button) findViewById(R.id.btnSaveMultiPL);
    saveOnExistingProc.setEnabled(false);
    createProcedure = (EditText) findViewById(R.id.etCreateNewPL);
    close = (ImageView) findViewById(R.id.ivCloseInfoPopUpPL);
    procedureList = (LinearLayout) findViewById(R.id.llMultiPL);
    txt1 = (TextView) findViewById(R.id.textView1);
    // The layout is the playlist one, so its two headings are overwritten here with procedure
    // wording.
    txt1.setText("Create New Procedure");
    txt2 = (TextView) findViewById(R.id.textView9);
    txt2.setText("Add to Existing Procedure");
    // The spinner is shown at once to cover the procedure fetch started by fetchData below.
    // Whichever callback arrives dismisses it; offline, fetchData dismisses it at once.
    progressDialog = ProgressDialog.show(activity, null, null, true);
    progressDialog.setContentView(R.layout.custom_progress);
    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    createProcedure.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Setting trimmed text re-enters this listener once with the new value; for example "   "
        // becomes "" and the button is disabled, while " ab" becomes "ab" and enables it because
        // the trimmed length is 2.
        String text = createProcedure.getText().toString();
        if (text.startsWith(" ")) {
          createProcedure.setText(text.trim());
        }
        if (text.trim().length() > 0) {
          createAndSave.setEnabled(true);
        } else {
          createAndSave.setEnabled(false);
        }

      }

      @Override
      public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });
    // Rejects any inserted chunk containing a non-ASCII character and caps the name at 100
    // characters, matching the hint set in showAllProcedures.
    createProcedure.setFilters(new InputFilter[]{asciiFilter, new InputFilter.LengthFilter(100)});
    fetchData();

    close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // When hosted by Login_New_Activity, closing the dialog also finishes that activity.
        if (activity instanceof Login_New_Activity) {
          activity.finish();
        }
        dismiss();

      }
    });

    createAndSave.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (CoreSettings.isNetworkAvailable(activity)) {
          String newPlname = createProcedure.getText().toString().trim();
          // The match is case-insensitive against trimmed existing names, so "Knee" is refused
          // when "knee " already exists.
          if (!isValidName(newPlname)) {
            Toast.makeText(activity, newPlname + " not available. Please enter a different Procedure name", Toast.LENGTH_LONG).show();
          } else {
            // An empty name is ignored without a request or a message.
            if (newPlname.length() > 0) {
              // The new procedure is sent as a one-element list carrying only its name.
              List<ProcedureObject> procName = new ArrayList<>();
              ProcedureObject po = new ProcedureObject();
              po.setName(newPlname);
              procName.add(po);
              List<Item> items = new ArrayList<>();
              // One Item per selected key, each tagged with the same module id and type.
              for (int i = 0; i < selectedDocIds.size(); i++) {
                Item item = new Item();
                item.setModuleId(Integer.parseInt(moduleId));
                item.setItemId(selectedDocIds.keyAt(i));
                item.setType(type);
                items.add(item);
              }

              // Shows the spinner again; whichever of onSuccess, onFailure or onError answers
              // dismisses it.
              progressDialog.show();
              new BusinessRestApiClient().addDocToNewProcedure(LocationSessionUtils.getConsumerLocationInfo(), AddToProcedurePopUp.this, procName, items);
            }
          }
        } else {
          Toast.makeText(activity, "No network connection!", Toast.LENGTH_LONG).show();

        }
      }
    });
    saveOnExistingProc.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        if (CoreSettings.isNetworkAvailable(activity)) {
          // Each checked procedure is sent as an object carrying only its id.
          List<ProcedureObject> plays = new ArrayList<>();
          for (int id : selectedIds) {
            ProcedureObject obj = new ProcedureObject();
            obj.setId(id);
            plays.add(obj);
          }

          List<Item> items = new ArrayList<>();
          for (int i = 0; i < selectedDocIds.size(); i++) {
            Item item = new Item();
            item.setModuleId(Integer.parseInt(moduleId));
            item.setItemId(selectedDocIds.keyAt(i));
            item.setType(type);
            items.add(item);
          }

          progressDialog.show();
          new BusinessRestApiClient().addDocToMultiProcedure(LocationSessionUtils.getConsumerLocationInfo(), AddToProcedurePopUp.this, plays, items);
        } else {
          Toast.makeText(activity, "No network connection!", Toast.LENGTH_LONG).show();

        }
      }
    });
  }


  /**
   * Returns false on the first existing procedure whose trimmed name equals the candidate ignoring
   * case; with an empty list every name is valid.
   */
  private boolean isValidName(String name) {
    boolean available = true;
    for (int i = 0; i < allProcedures.size(); i++) {
      ProcedureObject play = allProcedures.get(i);
      if (play.getName().trim().equalsIgnoreCase(name)) {
        available = false;
        break;
      }
    }
    return available;
  }

  /**
   * Returning "" drops the whole inserted text when any character in it is outside ASCII, so
   * pasting "café" inserts nothing; returning null keeps the input as typed.
   */
  private InputFilter asciiFilter = new InputFilter() {
    public CharSequence filter(CharSequence chr, int start, int end, Spanned dest, int dstart, int dend) {
      if (chr != null && !chr.toString().matches("\\A\\p{ASCII}*\\z")) {
        return "";
      } else {
        return null;
      }
    }
  };

  /**
   * Applies the procedure limit to the create controls, then appends a checkable row for each
   * procedure with data access. For example, with maxLimit 5 and five procedures returned, the
   * name field and create button are disabled and the hint says so.
   */
  private void showAllProcedures() {
    if (allProcedures.size() >= maxLimit) {
      createProcedure.setHint("Max Procedure limit reached");
      createProcedure.setEnabled(false);
      createProcedure.setClickable(false);
      createAndSave.setEnabled(false);
      createAndSave.setClickable(false);
    } else {
      createProcedure.setHint("Max. 100 characters");
      createProcedure.setEnabled(true);
      createProcedure.setClickable(true);
      createAndSave.setEnabled(true);
      createAndSave.setClickable(true);
    }
    if (allProcedures != null && allProcedures.size() > 0) {
      for (int i = 0; i < allProcedures.size(); i++) {
        ProcedureObject play = allProcedures.get(i);
        if (play.getHasDataAccess()) {

          final CheckedTextView tv = new CheckedTextView(activity);
          // Row view ids are list indices, while the ProcedureObject travels in the tag and
          // supplies the id on click.
          tv.setId(i);
          tv.setText(play.getName());
          tv.setTag(play);
          tv.setTextSize(18);
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
          params.setMargins(0, 1, 0, 1);
          tv.setLayoutParams(params);
          tv.setPadding(15, 20, 15, 20);
          tv.setFocusable(true);//To make tv checkable
          tv.setClickable(true);//To make tv checkable
          tv.setTextColor(Color.parseColor("#000000"));

          // Resolves the platform's multiple-choice check mark from the activity theme so the rows
          // show standard checkboxes.
          TypedValue value = new TypedValue();
          activity.getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorMultiple, value, true);
          int checkMarkDrawableResId = value.resourceId;
          tv.setCheckMarkDrawable(checkMarkDrawableResId);
          procedureList.addView(tv);

          tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              ((CheckedTextView) v).toggle();
              // The row is toggled first, so isChecked already reflects the new state; checked
              // rows turn grey and unchecked rows white.
              if (((CheckedTextView) v).isChecked()) {
                selectedIds.add(((ProcedureObject) tv.getTag()).getId());
                tv.setBackgroundColor(Color.parseColor("#dedede"));
              } else {
                selectedIds.remove(((ProcedureObject) tv.getTag()).getId());
                tv.setBackgroundColor(Color.parseColor("#ffffff"));
              }
              // Keeps the save-to-existing button in step with the selection after each click.
              if (selectedIds.size() > 0) {
                saveOnExistingProc.setEnabled(true);
              } else {
                saveOnExistingProc.setEnabled(false);

              }
            }
          });
        }
      }
    }
  }

  /**
   * When online, the result arrives later in onSuccess as a ProcedureSearchResponse; offline,
   * nothing is fetched, the list stays empty and only the spinner is removed.
   */
  private void fetchData() {

    if (AppSettings.getInstance().isNetworkAvailable(activity)) {
      new BusinessRestApiClient().fetchProcedures(LocationSessionUtils.getConsumerLocationInfo(), this, "");
    } else if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  @Override
  public void onSuccess(RestApiResult restApiResult, JsonObject JsonObject) {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
    if (restApiResult instanceof ProcedureSearchResponse) {
      allProcedures = ((ProcedureSearchResponse) restApiResult).getProcedures();
      maxLimit = ((ProcedureSearchResponse) restApiResult).getConsumerProceduretMaxLimit();
      showAllProcedures();
    } else if (restApiResult instanceof AddToProcedureRes) {
      Toast.makeText(activity, "Added Successfully", Toast.LENGTH_LONG).show();
      dismiss();
    }
  }

  @Override
  public void onFailure(Call call, Throwable t) {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
    Toast.makeText(activity, t.getMessage(), Toast.LENGTH_LONG).show();
  }

  @Override
  public void onError(ResponseBody response, JSONObject body) {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
    try {
      JSONObject status = body.getJSONObject("status");
      if (status != null) {
        dismiss();
        Toast.makeText(activity, status.getString("responseMessage"), Toast.LENGTH_LONG).show();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
