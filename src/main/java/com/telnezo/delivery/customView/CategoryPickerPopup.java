/*
 * Popup window with three cascading wheels for picking a first-, second- and third-level category
 * from the category tree held in EditPostGoodActivity.categoryOnes. Construction inflates the
 * views, registers this object as change listener on all three wheels, then loadCategories
 * flattens the tree into name-keyed maps and setupWheels fills the wheels. Moving the first wheel
 * rebuilds the second and third, moving the second rebuilds the third, and moving the third only
 * updates the selection. The current names and their ids sit in public fields for the caller to
 * read.
 */
package com.telnezo.delivery.customView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnezo.category.wheelview.OnWheelChangedListener;
import com.telnezo.category.wheelview.WheelView;
import com.telnezo.category.wheelview.adapters.ArrayWheelAdapter;
import com.telnezo.deliver.R;
import com.telnezo.delivery.activity.EditPostGoodActivity;
import com.telnezo.delivery.model.NewOps.CategoryOne;
import com.telnezo.delivery.model.NewOps.CategoryThree;
import com.telnezo.delivery.model.NewOps.CategoryTwo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Category picker
 * 滚轮分类 选择器，分类数据取自 EditPostGoodActivity
 */
public class CategoryPickerPopup extends PopupWindow implements View.OnClickListener, OnWheelChangedListener {

    /**
     * 上下文对象
     */
    private Context context;

    /**
     * Content view
     */
    private View contentView;

    /**
     * Layout inflater
     */
    private LayoutInflater inflater;
    public TextView cancelButton;   // 取消按钮
    public TextView confirmButton;  // 确定 按钮
    private WheelView oneCategoryWheel, twoCategoryWheel, threeCategoryWheel;// 一级、二级、三级分类
    /**
     * 1,2级联动
     */
    protected Map<String, String[]> twoCategoriesByOne = new HashMap<String, String[]>();
    /**
     * 2,3级联动
     */
    protected Map<String, String[]> threeCategoriesByTwo = new HashMap<String, String[]>();
    /**
     * 3级分类id-name
     */
    protected Map<String, String> categoryThreeIds = new HashMap<String, String>();
    /**
     * 2级分类id-name
     */
    protected Map<String, String> categoryTwoIds = new HashMap<String, String>();
    /**
     * 1级分类id-name
     */
    protected Map<String, String> categoryOneIds = new HashMap<String, String>();
    /**
     * 1級別分類
     */
    protected String[] oneCategoryNames;

    /**
     * Only selectedThree gets an initial value here; selectedOne and selectedTwo stay null until
     * setupWheels runs updateTwoWheel and updateThreeWheel during construction.
     */
    public String selectedOne, selectedTwo, selectedThree = "";

    /**
     * Each id is looked up by the selected name in the matching id map, so it is null when that
     * name has no entry.
     */
    public String selectedThreeId = "", selectedTwoId = "", selectedOneId = "";   // 对应id 类型

    /**
     * Start index for the second wheel, recomputed from the length of its array on every
     * updateTwoWheel call.
     */
    private int twoCenterIndex;

    /**
     * The order matters: initViews finds the wheels that bindListeners and setupWheels use, and
     * setupWheels fills the maps before reading them.
     */
    public CategoryPickerPopup(Context context) {
        super();
        this.context = context;
        initViews();
        bindListeners();
        setupWheels();
    }

    private void initViews() {
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.wheel_select_category, null);
        cancelButton = (TextView) contentView.findViewById(R.id.quxiao);
        oneCategoryWheel = (WheelView) contentView.findViewById(R.id.oneCategory);
        twoCategoryWheel = (WheelView) contentView.findViewById(R.id.twoCategory);
        threeCategoryWheel = (WheelView) contentView.findViewById(R.id.threeCategory);
        confirmButton = (TextView) contentView.findViewById(R.id.queding);
        setContentView(contentView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // 设置 上拉框可以 获取焦点
        setFocusable(true);

    }

    /**
     * All three wheels report to onChanged, which tells them apart by reference; confirmButton
     * routes to onClick.
     */
    private void bindListeners() {
        // 添加 滑动监听器
        oneCategoryWheel.addChangingListener(this);
        twoCategoryWheel.addChangingListener(this);
        threeCategoryWheel.addChangingListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * 初始化 滚轮对象
     */
    private void setupWheels() {
        // Must run before the adapter is built, because it fills oneCategoryNames, which the first
        // adapter wraps.
        loadCategories();
        ArrayWheelAdapter<String> oneAdapter = new ArrayWheelAdapter<String>(context,
                oneCategoryNames);
        oneCategoryWheel.setViewAdapter(oneAdapter);
        oneCategoryWheel.setVisibleItems(7);
        twoCategoryWheel.setVisibleItems(7);
        threeCategoryWheel.setVisibleItems(7);
        // Starts the first wheel near the middle: 8 names give index 4, and 7 names give 7 / 2 = 3
        // because the integer division happens before Math.ceil sees the value.
        int centerIndex = 0;
        if (oneCategoryNames.length % 2 == 0) {
            centerIndex = oneCategoryNames.length / 2;
        } else {// 5/2=2.0
            centerIndex = (int) Math.ceil(oneCategoryNames.length / 2);
        }
        oneCategoryWheel.setCurrentItem(centerIndex);
        // updateTwoWheel reads the first wheel's position, so setCurrentItem has to come first; it
        // also rebuilds the third wheel itself.
        updateTwoWheel();
        updateThreeWheel();
    }

    /**
     * 更新第3个滚轮的值
     */
    private void updateThreeWheel() {
        // Relies on selectedOne from the last updateTwoWheel call to find the second-level array
        // that this wheel index points into.
        int index = twoCategoryWheel.getCurrentItem();
        selectedTwo = twoCategoriesByOne.get(selectedOne)[index];
        selectedTwoId = categoryTwoIds.get(selectedTwo);
        String[] threes = threeCategoriesByTwo.get(selectedTwo);
        // A single blank entry keeps the third wheel from getting an empty adapter when a
        // second-level name has no children or no map entry.
        if (threes == null || threes.length == 0) {
            threes = new String[]{
                    ""
            };
        }
        ArrayWheelAdapter<String> threeAdapter = new ArrayWheelAdapter<String>(context,
                threes);
        threeCategoryWheel.setViewAdapter(threeAdapter);
        if (threes.length % 2 == 0) {
            int centerIndex = threes.length / 2;
        } else {
            int centerIndex = (int) Math.ceil(threes.length / 2);
        }
        // The third wheel restarts at index 0 on every rebuild, unlike the other two which start
        // near the middle, and the selection follows that first entry.
        selectedThree = threes[0];
        threeCategoryWheel.setCurrentItem(0);
        selectedThreeId = categoryThreeIds.get(selectedThree);
    }

    /**
     * 更新第2个滚轮的值
     */
    private void updateTwoWheel() {
        // Reads the first wheel's position into selectedOne and its id, then rebuilds the second
        // wheel from twoCategoriesByOne.
        int index = oneCategoryWheel.getCurrentItem();
        selectedOne = oneCategoryNames[index];
        selectedOneId = categoryOneIds.get(selectedOne);
        String[] twoCategories = twoCategoriesByOne.get(selectedOne);
        // A name with no entry in the map gets one blank item so the wheel still has something to
        // show.
        if (twoCategories == null) {
            twoCategories = new String[]{
                    ""
            };
        }
        ArrayWheelAdapter<String> twoAdapter = new ArrayWheelAdapter<String>(context,
                twoCategories);
        twoCategoryWheel.setViewAdapter(twoAdapter);
        // Centred like the first wheel: 4 names give index 2, 3 names give index 1.
        if (twoCategories.length % 2 == 0) {
            twoCenterIndex = twoCategories.length / 2;
        } else {
            twoCenterIndex = (int) Math.ceil(twoCategories.length / 2);
        }
        twoCategoryWheel.setCurrentItem(twoCenterIndex);
        // The third wheel depends on the new second-level selection, so it is rebuilt every time
        // the second wheel is.
        updateThreeWheel();
    }

    protected void loadCategories() {
        // The cast keeps a reference to the static list, not a copy, so the entry appended below
        // is added to that shared list; get(size - 1) expects at least one category in it.
        ArrayList<CategoryOne> arrOne = (ArrayList<CategoryOne>) EditPostGoodActivity.categoryOnes;
        if (arrOne != null) {
            // Appends a 其他 entry holding one blank second-level and one blank third-level child
            // only when the last entry is not already named 其他, so a later popup built on the same
            // list finds it last and does not add it again.
            if (!arrOne.get(arrOne.size() - 1).getCategoryname().equals("其他")) {
                CategoryOne mCategoryOne = new CategoryOne();
                mCategoryOne.setCategoryid("");
                mCategoryOne.setCategoryname("其他");
                CategoryTwo mCategoryTwo = new CategoryTwo();
                mCategoryTwo.setCategoryid("");
                mCategoryTwo.setCategoryname("");

                CategoryThree mCategoryThree = new CategoryThree();
                mCategoryThree.setCategoryid("");
                mCategoryThree.setCategoryname("");
                List<CategoryThree> mListthree = new ArrayList<CategoryThree>();

                mListthree.add(0, mCategoryThree);
                mCategoryTwo.setCategoryThrees(mListthree);
                List<CategoryTwo> mList = new ArrayList<CategoryTwo>();
                mList.add(0, mCategoryTwo);
                mCategoryOne.setCategoryTwos(mList);
                arrOne.add(arrOne.size(), mCategoryOne);
            }
            // oneCategoryNames follows list order, so a first-wheel index maps straight to the
            // category at that position.
            oneCategoryNames = new String[arrOne.size()];
            String oneCategorieId[] = new String[arrOne.size()];
            CategoryOne oneCategories[] = new CategoryOne[arrOne.size()];
            for (int j = 0; j < arrOne.size(); j++) {
                oneCategoryNames[j] = arrOne.get(j).getCategoryname();// 分类名
                // 3级分类 1级是大分类
                ArrayList<CategoryTwo> list2 = (ArrayList<CategoryTwo>) arrOne.get(j).getCategoryTwos();

                String twoCategoryNames[] = new String[list2.size()];
                String twoCategorieId[] = new String[list2.size()];
                CategoryTwo twoCategories[] = new CategoryTwo[list2.size()];
                for (int i = 0; i < list2.size(); i++) {
                    twoCategoryNames[i] = list2.get(i).getCategoryname();
                    // Reads the public categoryThrees field directly; the ArrayList casts require
                    // the model lists to be ArrayList instances at runtime.
                    ArrayList<CategoryThree> list3 = (ArrayList<CategoryThree>) list2.get(i).categoryThrees;
                    String threeCategoryNames[] = new String[list3.size()];
                    CategoryThree threeCategories[] = new CategoryThree[list3.size()];
                    for (int k = 0; k < list3.size(); k++) {
                        CategoryThree t = new CategoryThree(list3.get(k).getCategoryname(),
                                list3.get(k).getCategoryid());
                        // The id maps are keyed by name alone, so two categories with the same
                        // name on one level share one slot and the id loaded last wins.
                        categoryThreeIds.put(list3.get(k).getCategoryname(),
                                list3.get(k).getCategoryid());
                        threeCategories[k] = t;
                        threeCategoryNames[k] = t.getCategoryname();
                    }
                    CategoryTwo ct = new CategoryTwo(list2.get(i).getCategoryname(),
                            list2.get(i).getCategoryid());
                    categoryTwoIds.put(list2.get(i).getCategoryname(), list2.get(i).getCategoryid());
                    twoCategories[i] = ct;

                    twoCategorieId[i] = ct.getCategoryname();
                    // Each second-level name maps to its third-level names in list order, which is
                    // how a third-wheel index is turned back into a name.
                    threeCategoriesByTwo.put(twoCategoryNames[i], threeCategoryNames);
                }
                CategoryOne o = new CategoryOne(arrOne.get(j).getCategoryname(),
                        arrOne.get(j).getCategoryid());
                categoryOneIds.put(arrOne.get(j).getCategoryname(), arrOne.get(j).getCategoryid());
                oneCategories[j] = o;
                oneCategorieId[j] = o.getCategoryname();
                // Each first-level name maps to its second-level names in list order, which
                // updateThreeWheel indexes with the second wheel's position.
                twoCategoriesByOne.put(arrOne.get(j).getCategoryname(), twoCategoryNames);
            }
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Changing the first or second wheel rebuilds the wheels below it; the third only updates
        // the selection, indexing the array stored for the current second-level name with
        // newValue.
        if (wheel == oneCategoryWheel) {
            updateTwoWheel();
        } else if (wheel == twoCategoryWheel) {
            updateThreeWheel();
        } else if (wheel == threeCategoryWheel) {
            selectedThree = threeCategoriesByTwo.get(selectedTwo)[newValue];
            selectedThreeId = categoryThreeIds.get(selectedThree);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

}
