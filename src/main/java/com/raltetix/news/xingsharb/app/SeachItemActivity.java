/*
 * Shows a grid of search-history terms fetched from the server and turns either a typed query or a
 * tapped term into a launch of the search screen. onCreate applies the saved theme color, wires
 * the views, copies the caller's names, Idxs and Urls lists, then starts GetServiceTask. That task
 * fills seconddata off the main thread and, on a zero result code, tells the grid adapter to
 * redraw. Both launch paths send the same copied lists and imgs onward and differ only in Idx and
 * the search text.
 */
package com.raltetix.news.xingsharb.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.tcact.SuareAct;
import com.raltetix.news.xingsharb.tcparam.GetTcitySerchParam;
import com.raltetix.news.xingsharb.tcparam.GetTcitySerchResult;
import com.raltetix.news.xingsharb.util.ScreenUtils;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.util.LogHelper;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SeachItemActivity extends BaseActivity {
    public static final String TAG = "SeachItemActivity";
    private GridView sou_gridView;
    private EditText edit_text;
    private TextView seracell;
    private LinearLayout title_bg;
    private SharedPreferences settings;
    private String themeColor;
    private RelativeLayout searchRe;
    /**
     * Backing list for the grid adapter. GetServiceTask replaces its contents, and getView and the
     * item-click handler read it at the same position.
     */
    private List<GetTcitySerchResult.Data.DataSecond> seconddata = new ArrayList<>();
    private ArrayList<String> names = new ArrayList<>();
    private ArrayList<String> imgs = new ArrayList<>();
    private ArrayList<Integer> Idxs = new ArrayList<>();
    private ArrayList<String> Urls = new ArrayList<>();
    /**
     * Copies of the incoming names, Idxs and Urls taken in init, so the onward Intents keep the
     * caller's entries even after onPostExecute clears the original lists.
     */
    private ArrayList<String> names_list = new ArrayList<>();
    private ArrayList<Integer> Idxs_list = new ArrayList<>();
    private ArrayList<String> Urls_list = new ArrayList<>();
    /**
     * Idx sent when a history term is tapped. Only its initializer sets it in this class, so taps
     * send 0 while typed searches send -1.
     */
    private int all=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seachitem);

        this.settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
        // Falls back to the orange default when no ThemeColor was saved. The same string is later
        // parsed for the title bar, so a stored value that Color.parseColor rejects would throw
        // there.
        this.themeColor = this.settings.getString("ThemeColor", "#e76414");
        View viewTop = findViewById(R.id.layout_All);
        ScreenUtils.setTranslucentStatus(SeachItemActivity.this, viewTop, themeColor);
    // findViews must run before init, because init attaches listeners to seracell and
    // sou_gridView. The task starts last so the adapter already exists when onPostExecute calls
    // getAdapter.
    findViews();
    init();
    new GetServiceTask().execute();
    }

    @SuppressLint("NewApi")
    private void findViews(){
        title_bg = ((LinearLayout)findViewById(R.id.title_bg));
        title_bg.setBackgroundColor(Color.parseColor(themeColor));
        searchRe = ((RelativeLayout)findViewById(R.id.ss_b));
        // White rounded background with a corner radius of 5 pixels for the search box container.
        GradientDrawable editTextBackground = new GradientDrawable();
        editTextBackground.setColor(Color.parseColor("#ffffff"));
        editTextBackground.setCornerRadius(5);
        searchRe.setBackground(editTextBackground);
        sou_gridView = (GridView)findViewById(R.id.seach_gridView);
        seracell = (TextView)findViewById(R.id.seracell_txt);
        edit_text=(EditText)findViewById(R.id.cent_edit);

        edit_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any listed IME action, or a hardware Enter key event, launches the search.
                // Because && binds tighter than ||, the null check guards only the key-code test.
                if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_SEARCH || event != null &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                    Intent itens = new Intent(SeachItemActivity.this, SuareAct.class);
                    // Idx -1 marks a free-text search, with the trimmed input sent as both
                    // Seachname and edittext.
                    itens.putExtra("Idx", -1);
                    itens.putExtra("Seachname", edit_text.getText().toString().trim());
                    itens.putExtra("name", "");
                    itens.putExtra("edittext", edit_text.getText().toString().trim());
                    itens.putStringArrayListExtra("names", names_list);
                    itens.putIntegerArrayListExtra("Idxs", Idxs_list);
                    itens.putStringArrayListExtra("Urls", Urls_list);
                    itens.putStringArrayListExtra("imgs", imgs);
                    startActivity(itens);
                }
                // Returns true for every action, so the editor's default handling never runs, even
                // when no search was started.
                return true;
            }
        });
    }

    private void init(){
        // getStringArrayListExtra yields null for a missing extra, so the caller must supply
        // names, Idxs and Urls or the addAll calls below throw. imgs is passed on as received.
        imgs=getIntent().getStringArrayListExtra("imgs");
        names=getIntent().getStringArrayListExtra("names");
        names_list.addAll(names);
        Idxs=getIntent().getIntegerArrayListExtra("Idxs");
        Idxs_list.addAll(Idxs);
        Urls=getIntent().getStringArrayListExtra("Urls");
        Urls_list.addAll(Urls);

        seracell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish does not tear the window down at once, so closeKB can still read the
                // current focus and hide the keyboard.
                SeachItemActivity.this.finish();
                closeKB();
            }
        });

        sou_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes seconddata directly, matching the adapter's ordering. For
                // example, tapping the third cell sends the third history entry's search name as
                // both Seachname and edittext.
                GetTcitySerchResult.Data.DataSecond getTcitySerchResult=seconddata.get(position);

                Intent itens = new Intent(SeachItemActivity.this, SuareAct.class);
                itens.putExtra("Idx", all);
                itens.putExtra("Seachname", getTcitySerchResult.getSearchName());
                itens.putExtra("name","");
                itens.putExtra("edittext",getTcitySerchResult.getSearchName());

                itens.putStringArrayListExtra("names",names_list);
                itens.putIntegerArrayListExtra("Idxs", Idxs_list);
                itens.putStringArrayListExtra("Urls", Urls_list);
                itens.putStringArrayListExtra("imgs", imgs);
                startActivity(itens);
            }
        });
        // The adapter reads seconddata live, so later refills only need notifyDataSetChanged
        // rather than a new adapter.
        MyGridViewAdapter adapter=new MyGridViewAdapter();
        sou_gridView.setAdapter(adapter);
    }

    private class MyGridViewAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return seconddata.size();
        }

        @Override
        public GetTcitySerchResult.Data.DataSecond getItem(int position) {
            return seconddata.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the server's idx as the row id instead of the position.
            return seconddata.get(position).getIdx();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates a cell only when no recycled view is offered. Recycled cells reuse the
            // holder stored in their tag, skipping the findViewById lookups.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.seachitem_text, parent, false);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon_new);
                viewHolder.sera_item = (TextView)convertView.findViewById(R.id.sera_item);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)convertView.getTag();
            }
            GetTcitySerchResult.Data.DataSecond getTcitySerchResult =seconddata.get(position);
            // Only the text is bound per position, taken from the entry's search name.
            viewHolder.sera_item.setText(getTcitySerchResult.getSearchName());
            return convertView;
        }
    }

    public class ViewHolder {
        ImageView icon;
        TextView sera_item;
    }

    /**
     * Loads the first page of up to 15 history terms off the main thread and hands the parsed
     * result to onPostExecute.
     */
    private class GetServiceTask extends AsyncTask<URL, Void, GetTcitySerchResult> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected GetTcitySerchResult doInBackground(URL... params){
            GetTcitySerchParam getTcitySerchParam = new GetTcitySerchParam();
            getTcitySerchParam.setNewsPaperCodeIdx(Integer.parseInt("2986"));//设置媒体
            getTcitySerchParam.setPageSize(15);
            getTcitySerchParam.setPage(1);
            JSONAccessor mJsonAccessor = new JSONAccessor(SeachItemActivity.this, 2);
            GetTcitySerchResult result = mJsonAccessor.execute(
                    "http://api.example/api/Merchant/SercherHistorys",
                    getTcitySerchParam, GetTcitySerchResult.class);

            // Only a non-empty list replaces seconddata. On a null result, missing data or an
            // empty list, the grid keeps its previous entries, which at start means none.
            if(result!=null&&result.getData()!=null&&result.getData().getData().size()>0)
            {
                seconddata.clear();
                //搜索请求列表
                seconddata.addAll(result.getData().getData());
                for (GetTcitySerchResult.Data.DataSecond n: seconddata) {
                    LogHelper.d(TAG,n.toString()+">__________");
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(GetTcitySerchResult result) {
            super.onPostExecute(result);
            // Refreshes the grid only for result code 0 with a non-empty list. doInBackground
            // fills seconddata without looking at the code.
            if(result!=null&&result.getData()!=null){
                if(result.getCode()==0&&result.getData().getData().size()>0)
                {
                    // Clears the lists received from the Intent. names_list, Idxs_list and
                    // Urls_list are separate copies and keep their entries.
                    names.clear();
                    Idxs.clear();
                    Urls.clear();
                    for (int i=0;i<result.getData().getData().size();i++){
                    }
                    ((BaseAdapter) sou_gridView.getAdapter()).notifyDataSetChanged();
                }
            }
        }
    }

    private void closeKB(){
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if(getCurrentFocus() != null){
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
