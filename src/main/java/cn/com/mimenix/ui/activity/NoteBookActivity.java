/*
 * Shows the note book screen as two tabs, one for words and one for sentences, whose fragments are
 * hosted by a FragmentTabHost in fl_container. initViews sets up the header with the back arrow
 * shown, a fixed title and the right action hidden. It then builds one tab per entry of
 * mFragmentArray, pairing each with the title and icon at the same index. createTabView inflates
 * each tab's indicator. loadData, setListeners and initPreData do nothing here.
 */
package cn.com.mimenix.ui.activity;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.com.mimenix.R;
import cn.com.mimenix.others.FragmentTabHost;
import cn.com.mimenix.ui.fragment.NoteSentenceFragment;
import cn.com.mimenix.ui.fragment.NoteWordFragment;
import cn.com.mimenix.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔记本
 */
public class NoteBookActivity extends BaseActivity{

	private LayoutInflater mInflater;
	private FragmentTabHost mTabHost;
    ImageView mBack;
    TextView mTitle;
    TextView mRight;
	private List<Fragment> fragments = new ArrayList<Fragment>();
    FrameLayout mContainer;
	/**
	 * Index i here, in mTitleArray and in mIconArray describes the same tab, so both other arrays
	 * need at least as many entries, in the same order, or the loop throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private Class[] mFragmentArray = {
			NoteWordFragment.class,
			NoteSentenceFragment.class
	};
	private String[] mTitleArray;
    private int[] mIconArray;
	
	@Override
	protected void loadData() {
		
	}


	@Override
	protected void setListeners() {
		
	}

	@Override
	protected void initPreData() {
		
	}

	@Override
	protected void initViews() {
		// Must be assigned before the loop, because createTabView inflates through it.
		mInflater = LayoutInflater.from(this);
		
		mBack.setVisibility(View.VISIBLE);
		mTitle.setText("笔记本");
		// INVISIBLE, unlike GONE, keeps the view's space in the layout.
		mRight.setVisibility(View.INVISIBLE);
		
		mTitleArray = CommonUtil.getStringArray(R.array.tabhost_word_title);
        mIconArray = new int[] {R.drawable.word_selector,R.drawable.sentence_selector};
        mTabHost = findViewById(
                android.R.id.tabhost);
        // setup has to come before any addTab; tab content is placed in fl_container, the same
        // view bound as mContainer.
        mTabHost.setup(this, getSupportFragmentManager(),
                R.id.fl_container);

        int count = mFragmentArray.length;

        for (int i = 0; i < count; i++) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTitleArray[i]).setIndicator(
                    createTabView(i));

            mTabHost.addTab(tabSpec, mFragmentArray[i], null);

            // The indicator for tab i exists only once addTab has run, so getChildAt(i) can style
            // it in the same pass.
            mTabHost.getTabWidget().setDividerDrawable(null);
            mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.tabhost_bg_selector);
        }
	}


	/**
	 * Inflates with a null parent, so the item root's layout params are not applied by the
	 * inflater; position selects the icon from mIconArray.
	 */
	private View createTabView(final int position) {
        View view = mInflater.inflate(R.layout.word_tab_item_text_view, null);
        ImageView icon = view.findViewById(R.id.iv_tab_icon);
        // 设置选项卡的图标
        icon.setImageResource(mIconArray[position]);
        return view;
    }


	@Override
	protected int getLayoutId() {
		return R.layout.activity_note_book;
	}
	
	/**
	 * Called by the click listener that the injector sets on the back arrow.
	 */
	public void doBack() {
		finish();
	}
}
