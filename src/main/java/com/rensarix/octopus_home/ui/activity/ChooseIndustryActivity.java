/*
 * Lets the user pick a business category from a three-level tree, loaded one level at a time
 * through ChooseIndustryPresenter, and returns the deepest picked node's id and name as the
 * activity result. The startup runs as a chain: showMerchantInfo stores the saved path and asks
 * for the modify status, showModifyResult sets auditStatus and asks for the root list, and
 * showIndustryList replays pathIds through restoreSelection, showIndustryTree and
 * restoreChildPath, fetching children on the way. Tree clicks, search hits and this replay all
 * share level1Selected, level2Selected, level3Selected and selectedItems, which must stay in step.
 * auditStatus "0" makes the tree read-only and hides submitting and searching.
 */
package com.rensarix.octopus_home.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaravel.lib_bean.bean.home.MerchantInfo;
import com.quaravel.libs.common.base.BaseActivity;
import com.quaravel.libs.common.binding.ViewEvents;
import com.quaravel.libs.common.tree.TreeAdapter;
import com.quaravel.libs.common.tree.TreeNode;
import com.quaravel.libs.common.tree.TreeNodeBinder;
import com.quaravel.libs.common.tree.NodeViewHolder;
import com.quaravel.libs.common.utils.ArrayUtils;
import com.quaravel.libs.common.utils.ListUtils;
import com.quaravel.libs.common.utils.UiUtils;
import com.rensarix.commonui.view.HyxCommonButton;
import com.rensarix.lib_widget.dialog.LoadingViewDialog;
import com.rensarix.lib_widget.utils.DensityUtils;
import com.rensarix.octopus_home.R;
import com.rensarix.octopus_home.adapter.BusinessCategoryAdapter;
import com.rensarix.octopus_home.bean.MerchantModifyResultBean;
import com.rensarix.octopus_home.data.bean.IndustryInfo;
import com.rensarix.octopus_home.data.bean.IndustrySearchInfo;
import com.rensarix.octopus_home.presenter.ChooseIndustryPresenter;
import com.rensarix.octopus_home.view.MerchantIndustryView;

import java.util.ArrayList;
import java.util.List;

/**
 * 经营类型
 */
public class ChooseIndustryActivity extends BaseActivity<ChooseIndustryPresenter> implements MerchantIndustryView {

    private HyxCommonButton submitButton;
    private TextView statusText;
    private RecyclerView industryList;
    private TreeAdapter<IndustryInfo> treeAdapter;
    /**
     * Roots of the tree adapter, which is built over this list in initView; showIndustryList
     * clears and refills this same list rather than assigning a new one.
     */
    private final ArrayList<TreeNode<IndustryInfo>> rootItems = new ArrayList<>();

    private LinearLayout searchBar;
    private EditText searchInput;
    private TextView cancelText;
    private ImageView clearIcon;
    private RecyclerView searchResultList;
    private BusinessCategoryAdapter searchAdapter;
    private LoadingViewDialog loadingDialog;

    /**
     * Target path to restore, from splitting a "/"-separated id string: index 0 is matched against
     * roots, 1 against middle nodes, 2 against leaves. Set by showMerchantInfo, showModifyResult
     * or a search hit.
     */
    String[] pathIds;
    /**
     * Unsplit path string from the merchant info, set only in showMerchantInfo; isSelectionSaved
     * compares the current selection against it.
     */
    String savedPath;

    //选中的item
    private TreeNode<IndustryInfo> level1Selected;
    /**
     * With level1Selected these hold at most one selected node per level; choosing a node at one
     * level drops the selections below it.
     */
    private TreeNode<IndustryInfo> level2Selected;
    private TreeNode<IndustryInfo> level3Selected;
    /**
     * The selected path in level order, root first, as the click handlers and the restore code add
     * to it; confirmSelection reads its last element as the deepest choice.
     */
    private final List<TreeNode<IndustryInfo>> selectedItems = new ArrayList<>();

    /**
     * Set from the modify result; "0" disables the row checkmarks, attaches no row clicks and
     * hides the submit button and search bar, and setSearchMode reads it to restore views.
     */
    private String auditStatus;

    /**
     * Gates whether debounced text changes start a search.
     */
    private boolean searchMode;

    /**
     * 页面跳转
     */
    public static void start(Activity context, String merchantId, String storeId, String subjectId, int requestCode) {
        // These three extra keys must match the ones onAfterCreate reads; the result comes back
        // under "lbid" and "lbname" with RESULT_OK from confirmSelection.
        Intent intent = new Intent(context, ChooseIndustryActivity.class);
        intent.putExtra("sjid", merchantId);
        intent.putExtra("dpid", storeId);
        intent.putExtra("ztid", subjectId);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_industry;
    }


    @Override
    protected void initView() {
        setToolbarTitle(R.string.octopus_choose_industry);
        industryList = findViewById(R.id.recyclerView);
        submitButton = findViewById(R.id.btnSubmit);
        statusText = findViewById(R.id.tvStatus);
        searchBar = findViewById(R.id.llSearch);
        searchInput = findViewById(R.id.etSearch);
        cancelText = findViewById(R.id.tvCancel);
        clearIcon = findViewById(R.id.ivDelete);
        searchResultList = findViewById(R.id.searchRecyclerView);

        // The adapter starts over the empty rootItems list; rows only appear once showIndustryList
        // fills it.
        treeAdapter = new TreeAdapter<>(this, rootItems);
        searchAdapter = new BusinessCategoryAdapter(null);

        // Needs both adapters created above, since it registers the binders and attaches both
        // adapters to their lists.
        initIndustryTree();
    }

    @Override
    public void initData() {
        super.initData();
        ViewEvents.clicks(submitButton, this, this::confirmSelection);
        ViewEvents.clicks(cancelText, this, this::cancelSearch);
        ViewEvents.clicks(clearIcon, this, this::clearSearchText);
        searchInput.setOnFocusChangeListener(this::onFocusChanged);
        searchInput.setOnEditorActionListener(this::onEditorAction);
        // Text changes go through ViewEvents with a 300 argument, so onSearchTextChanged runs on
        // that stream rather than on each keystroke listener call.
        ViewEvents.textChanges(searchInput, 300, this, this::onSearchTextChanged);
    }

    /**
     * Does nothing when nothing is selected; otherwise returns the last node in selectedItems.
     * With root A and middle B selected, the list is [A, B] and B's syrflid and syrflmc are
     * returned.
     */
    private void confirmSelection() {
        if (!ListUtils.isEmpty(selectedItems)) {
            Intent intent = new Intent();
            intent.putExtra("lbid", selectedItems.get(selectedItems.size() - 1).getData().syrflid);
            intent.putExtra("lbname", selectedItems.get(selectedItems.size() - 1).getData().syrflmc);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private void cancelSearch() {
        setSearchMode(false);
    }

    /**
     * The clear icon is only hidden by onSearchTextChanged, so this relies on the text-change
     * stream reporting the emptied text.
     */
    private void clearSearchText() {
        searchInput.setText("");
    }

    /**
     * Focus drives search mode both ways; setSearchMode(false) clears focus itself, so this may
     * run again with false, and that second pass only repeats the same hide and clear steps.
     */
    private void onFocusChanged(View view, boolean hasFocus) {
        setSearchMode(hasFocus);
        if (!hasFocus) {
            UiUtils.hideKeyboardForView(this, view);
        }
    }

    /**
     * The keyboard's search action searches the current text at once, even outside search mode,
     * and returning true consumes the action.
     */
    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            presenter.searchIndustry(searchInput.getText().toString());
            return true;
        }
        return false;
    }

    /**
     * The setText("") done while leaving search mode arrives here after searchMode is already
     * false, so it hides the clear icon without starting a search.
     */
    private void onSearchTextChanged(CharSequence text) {
        clearIcon.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        if (searchMode) {
            presenter.searchIndustry(text.toString());
        }
    }

    /**
     * Starts the load chain with the three ids passed in by start; the presenter callbacks below
     * continue it.
     */
    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        //初始化请求数据
        presenter.init(this, getIntent().getStringExtra("sjid"), getIntent().getStringExtra("dpid"), getIntent().getStringExtra("ztid"));
    }

    @Override
    public void initListeners() {
        // Every presenter call in this class goes through this field, so it must be set before
        // onAfterCreate and the views' listeners use it.
        presenter = new ChooseIndustryPresenter(this);
    }

    /**
     * 展示分类选择
     */
    private void initIndustryTree() {
        // Three binders share one row layout and are chosen by canBind on the node's level flags
        // (isRoot, isMiddle, isChild), indented 15, 30 and 45 dp.
        treeAdapter.setMaxLevel(3);
        //一级分类
        treeAdapter.addBinder(new TreeNodeBinder<IndustryInfo>() {
            @Override
            public boolean canBind(TreeNode<IndustryInfo> node) {
                return node.getData().isRoot();
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_choose_industry;
            }

            @Override
            public void bind(NodeViewHolder holder, TreeNode<IndustryInfo> treeNode) {
                ((LinearLayout) holder.findView(R.id.llParent)).setPadding(DensityUtils.dip2px(ChooseIndustryActivity.this, 15), 0, 0, 0);
                ((TextView) holder.findView(R.id.tvName)).setText(treeNode.getData().syrflmc);
                ImageView ivArr = holder.findView(R.id.ivArrow);
                ImageView cbSeclect = holder.findView(R.id.ivSelect);
                TextView tvTips = holder.findView(R.id.tvTips);

                IndustryInfo itemBean = treeNode.getData();
                // The arrow only signals that the node has children; whether they are loaded is
                // decided in the click handler.
                ivArr.setVisibility(itemBean.hasChildren() ? View.VISIBLE : View.GONE);
                cbSeclect.setSelected(treeNode.isSelected());
                cbSeclect.setEnabled(!TextUtils.equals("0", auditStatus));
                // The tips line shows only on a selected root that has children, and never while
                // auditStatus is "0".
                if (!TextUtils.equals("0", auditStatus)) {
                    tvTips.setVisibility((itemBean.hasChildren() && treeNode.isSelected()) ? View.VISIBLE : View.GONE);
                } else {
                    tvTips.setVisibility(View.GONE);
                }

                //不可编辑
                if (!TextUtils.equals("0", auditStatus)) {
                    // No listener is attached when auditStatus is "0", which together with the
                    // disabled checkmark keeps the tree read-only.
                    holder.getView().setOnClickListener(v -> onLevel1Click(treeNode, itemBean, v));
                }
            }

            // Choosing a root restarts the whole path, so selectedItems is emptied first. Clicking
            // the selected root again deselects it; another root replaces it and becomes the only
            // entry. Children are fetched only when none are attached yet, otherwise the cached
            // ones are expanded.
            private void onLevel1Click(TreeNode treeNode, IndustryInfo itemBean, View v) {
                selectedItems.clear();
                //重复点击同一个，则收起
                if (level1Selected == treeNode) {
                    treeAdapter.refresh();
                    treeNode.setSelected(false);
                    level1Selected = null;
                } else {
                    treeAdapter.refresh();
                    treeNode.setSelected(true);
                    if (level1Selected != null) {
                        level1Selected.setSelected(false);
                    }
                    level1Selected = treeNode;
                    selectedItems.add(level1Selected);

                    //仅去请求下一级数据处理
                    if (itemBean.hasChildren()) {
                        //未请求过下级数据则去请求
                        if (ListUtils.isEmpty(treeNode.getChildren())) {
                            // The false flag makes showIndustryTree only attach and expand the
                            // children, without replaying pathIds.
                            presenter.loadIndustryChildren(treeNode, false);
                        } else {
                            //展开
                            treeAdapter.expandNode(treeNode);
                        }
                    }
                }

                //清空下级
                if (level2Selected != null) {
                    // Runs in both branches, so deeper selections never outlive a change at the
                    // root level.
                    level2Selected.setSelected(false);
                    level2Selected = null;
                }
                if (level3Selected != null) {
                    level3Selected.setSelected(false);
                    level3Selected = null;
                }

                //刷新UI
                refreshSelection();
            }
        });

        //二级
        treeAdapter.addBinder(new TreeNodeBinder<IndustryInfo>() {

            @Override
            public boolean canBind(TreeNode<IndustryInfo> node) {
                // Middle nodes use the same row layout with a wider indent than roots.
                return node.getData().isMiddle();
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_choose_industry;
            }

            @Override
            public void bind(NodeViewHolder holder, TreeNode<IndustryInfo> treeNode) {
                ((LinearLayout) holder.findView(R.id.llParent)).setPadding(DensityUtils.dip2px(ChooseIndustryActivity.this, 30), 0, 0, 0);
                ((TextView) holder.findView(R.id.tvName)).setText(treeNode.getData().syrflmc);
                ImageView ivArr = holder.findView(R.id.ivArrow);
                ImageView cbSeclect = holder.findView(R.id.ivSelect);

                IndustryInfo itemBean = treeNode.getData();
                ivArr.setVisibility(itemBean.hasChildren() ? View.VISIBLE : View.GONE);
                cbSeclect.setSelected(treeNode.isSelected());
                cbSeclect.setEnabled(!TextUtils.equals("0", auditStatus));

                if (!TextUtils.equals("0", auditStatus)) {
                    holder.getView().setOnClickListener(v -> onLevel2Click(treeNode, itemBean, v));
                }
            }

            // Old middle and leaf nodes are collapsed and removed from selectedItems before the
            // toggle, so only the root survives. Example: [A, B, C] then clicking D removes B and
            // C, leaving [A], then adds D for [A, D]; clicking B instead leaves [A].
            private void onLevel2Click(TreeNode treeNode, IndustryInfo itemBean, View v) {
                //清空三级
                treeAdapter.collapseNode(level2Selected);
                treeAdapter.collapseNode(level3Selected);
                selectedItems.remove(level2Selected);
                selectedItems.remove(level3Selected);

                //重复点击，则收起
                if (level2Selected == treeNode) {
                    treeNode.setSelected(false);
                    level2Selected = null;
                } else {
                    treeNode.setSelected(true);
                    if (level2Selected != null) {
                        level2Selected.setSelected(false);
                    }
                    level2Selected = treeNode;
                    selectedItems.add(level2Selected);
                    //展开
                    if (itemBean.hasChildren()) {
                        //未请求过下级数据则去请求
                        if (ListUtils.isEmpty(treeNode.getChildren())) {
                            // As for roots, the false flag loads children without restoring a
                            // path.
                            presenter.loadIndustryChildren(treeNode, false);
                        } else {
                            //展开
                            treeAdapter.expandNode(treeNode);
                        }
                    }
                }

                //清空下级
                if (level3Selected != null) {
                    // Runs in both branches, since a new or cleared middle choice invalidates the
                    // leaf.
                    level3Selected.setSelected(false);
                    level3Selected = null;
                }

                //刷新UI
                refreshSelection();
            }
        });

        //三级
        treeAdapter.addBinder(new TreeNodeBinder<IndustryInfo>() {
            @Override
            public boolean canBind(TreeNode<IndustryInfo> node) {
                return node.getData().isChild();
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_choose_industry;
            }

            @Override
            public void bind(NodeViewHolder holder, TreeNode<IndustryInfo> treeNode) {
                ((LinearLayout) holder.findView(R.id.llParent)).setPadding(DensityUtils.dip2px(ChooseIndustryActivity.this, 45), 0, 0, 0);
                ((TextView) holder.findView(R.id.tvName)).setText(treeNode.getData().syrflmc);
                ImageView ivArr = holder.findView(R.id.ivArrow);
                ImageView cbSeclect = holder.findView(R.id.ivSelect);

                // Leaf rows never show an arrow, since the tree has at most three levels.
                ivArr.setVisibility(View.GONE);
                cbSeclect.setSelected(treeNode.isSelected());
                cbSeclect.setEnabled(!TextUtils.equals("0", auditStatus));
                if (!TextUtils.equals("0", auditStatus)) {
                    holder.getView().setOnClickListener(v -> onLevel3Click(treeNode, v));
                }
            }

            // Only the leaf entry is touched. Example: [A, B, C] then clicking C again gives [A,
            // B]; clicking E gives [A, B, E].
            private void onLevel3Click(TreeNode treeNode, View v) {
                //删除三级
                selectedItems.remove(level3Selected);

                if (level3Selected == treeNode) {
                    treeNode.setSelected(false);
                    level3Selected = null;
                } else {
                    treeNode.setSelected(true);
                    if (level3Selected != null) {
                        level3Selected.setSelected(false);
                    }
                    level3Selected = treeNode;
                    selectedItems.add(level3Selected);
                }

                //刷新UI
                refreshSelection();
            }
        });

        industryList.setAdapter(treeAdapter);
        industryList.setLayoutManager(new LinearLayoutManager(this));

        // The empty view for search results is inflated with no parent.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.octopus_home_search_empty_layout, null);
        searchAdapter.setEmptyView(emptyView);
        searchResultList.setAdapter(searchAdapter);
        searchResultList.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter.setOnItemClickListener(this::onSearchItemClick);
    }

    /**
     * A hit with a "/"-separated ssjgid replaces pathIds and replays it over the tree, which can
     * fetch children through the presenter; a hit without one leaves the selection as it was. Both
     * cases leave search mode.
     */
    private void onSearchItemClick(BaseQuickAdapter adapter, View view, int position) {
        IndustrySearchInfo bean = (IndustrySearchInfo) adapter.getItem(position);
        if (!TextUtils.isEmpty(bean.ssjgid)) {
            pathIds = bean.ssjgid.split("/");
            //恢复数据
            restoreSelection();
        }
        //退出搜索
        setSearchMode(false);
    }

    /**
     * 刷新列表并更新确定按钮状态
     */
    private void refreshSelection() {
        // getItems() hands out a copy, so the shown tree stays as it is and is redrawn. The button
        // state is recomputed afterwards because it reads selectedItems.
        treeAdapter.getItems().clear();
        // Runs after every change to the selection, so the submit state is recomputed each time.
        treeAdapter.getItems().addAll(selectedItems);
        treeAdapter.notifyDataSetChanged();
        //更新确定按钮状态
        updateSubmitEnabled();
    }

    /**
     * 根据选中数据更新确定按钮是否可用
     */
    private void updateSubmitEnabled() {
        // Enables submit only when some selected node has mwbs "Y" or is a leaf, and the selection
        // differs from the saved path. Example: a lone root with mwbs not "Y" leaves the button
        // disabled; root plus leaf whose ids equal savedPath also disables it.
        if (!ListUtils.isEmpty(selectedItems)) {
            for (TreeNode<IndustryInfo> dataBean : selectedItems) {
                if (TextUtils.equals(dataBean.getData().mwbs, "Y")) {
                    //前后一致，按钮置灰的展示
                    submitButton.setEnabled(!isSelectionSaved());
                    return;
                } else if (dataBean.getData().isChild()) {
                    //前后一致，按钮置灰的展示
                    submitButton.setEnabled(!isSelectionSaved());
                    return;
                }
            }
        }

        // Reached when nothing is selected or no selected node qualifies.
        submitButton.setEnabled(false);
    }

    /**
     * 选中数据是否已经保存过
     */
    private boolean isSelectionSaved() {
        // With no saved path, nothing counts as saved, so any qualifying selection enables submit.
        if (TextUtils.isEmpty(savedPath)) {
            return false;
        }

        // Joins the ids of whichever levels are set with "/": root "10" and middle "20" give
        // "10/20", which must equal savedPath exactly to count as saved.
        StringBuilder buff = new StringBuilder();
        if (level1Selected != null) {
            buff.append(level1Selected.getData().syrflid);
        }
        if (level2Selected != null) {
            buff.append("/").append(level2Selected.getData().syrflid);
        }
        if (level3Selected != null) {
            buff.append("/").append(level3Selected.getData().syrflid);
        }

        return TextUtils.equals(buff.toString(), savedPath);
    }


    @Override
    public void showIndustryList(List<TreeNode<IndustryInfo>> dataList) {
        // An empty or null list only hides progress and leaves rootItems and the search box as
        // they were.
        if (!ListUtils.isEmpty(dataList)) {
            if (!ArrayUtils.isEmpty(pathIds)) {
                //重新排序，把已选的一级分类排在第一位显示
                for (TreeNode<IndustryInfo> dataBean : dataList) {
                    // Moves the root matching pathIds[0] to the front; the break right after the
                    // move ends the for-each before its iterator is advanced over the changed
                    // list.
                    if (TextUtils.equals(dataBean.getData().syrflid, pathIds[0])) {
                        dataList.remove(dataBean);
                        dataList.add(0, dataBean);
                        break;
                    }
                }
            }

            rootItems.clear();
            // Filled in place because the adapter was built over this list; then the search box is
            // unlocked and the stored path replayed.
            rootItems.addAll(dataList);
            //解锁搜索框
            searchInput.setEnabled(true);
            //恢复数据
            restoreSelection();
        } else {
            showProgress(false);
        }
    }

    /**
     * 恢复选中数据
     */
    private void restoreSelection() {
        // Collapses the tree, then, if a path exists, drops every current selection and reselects
        // along pathIds. Progress is hidden when there is no path, when no root matches, or when
        // the matched root's children are already cached; a fetch continues in showIndustryTree.
        treeAdapter.collapseAll();
        treeAdapter.refresh();
        if (!ArrayUtils.isEmpty(pathIds)) {
            //清空所有选中数据
            if (level1Selected != null) {
                level1Selected.setSelected(false);
                level1Selected = null;
            }
            if (level2Selected != null) {
                level2Selected.setSelected(false);
                level2Selected = null;
            }
            if (level3Selected != null) {
                level3Selected.setSelected(false);
                level3Selected = null;
            }
            selectedItems.clear();

            // Redraws the cleared state so the submit button reflects the empty selection before
            // reselecting.
            refreshSelection();

            for (TreeNode<IndustryInfo> dataBean : rootItems) {
                // Scrolls the matching root to the top of the list before selecting it.
                if (TextUtils.equals(dataBean.getData().syrflid, pathIds[0])) {
                    ((LinearLayoutManager) industryList.getLayoutManager()).scrollToPositionWithOffset(rootItems.indexOf(dataBean), 0);
                    //选中一级分类
                    dataBean.setSelected(true);
                    level1Selected = dataBean;
                    selectedItems.add(level1Selected);
                    //刷新UI
                    refreshSelection();

                    if (dataBean.getData().hasChildren()) {
                        if (ListUtils.isEmpty(dataBean.getChildren())) {
                            // The true flag makes showIndustryTree call restoreChildPath once the
                            // children arrive, continuing the replay.
                            presenter.loadIndustryChildren(dataBean, true);
                        } else {
                            treeAdapter.expandNode(dataBean);
                            //恢复子集数据
                            restoreChildPath(dataBean);
                            showProgress(false);
                        }
                    }
                    return;
                }
            }
            showProgress(false);
        } else {
            showProgress(false);
        }
    }

    /**
     * An empty or null child list returns early, leaving the parent without children and
     * unexpanded. Otherwise the children are attached and shown, and the stored path is replayed
     * further only when isAutoTu is true.
     */
    @Override
    public void showIndustryTree(TreeNode<IndustryInfo> parent, List<TreeNode<IndustryInfo>> childrenList, boolean isAutoTu) {
        if (ListUtils.isEmpty(childrenList)) {
            return;
        }

        parent.setChildren(childrenList);
        if (!parent.isExpanded()) {
            treeAdapter.expandNode(parent);
        }

        if (isAutoTu) {
            restoreChildPath(parent);
        }
    }

    /**
     * 恢复数据子集数据
     */
    private void restoreChildPath(TreeNode<IndustryInfo> treeNode) {
        // Extends the path one level per call: under a root it matches pathIds[1], under a middle
        // node pathIds[2]; leaves do nothing. With pathIds ["10","20","30"], a call on root 10
        // selects 20, then either recurses on 20's cached children or fetches them, and selects
        // 30. It adds to selectedItems without clearing, relying on restoreSelection having
        // cleared it first.
        if (treeNode.getData().isRoot()) {
            if (!ArrayUtils.isEmpty(pathIds) && pathIds.length >= 2) {
                for (TreeNode<IndustryInfo> dataBean : treeNode.getChildren()) {
                    if (TextUtils.equals(dataBean.getData().syrflid, pathIds[1])) {
                        //二级默认展开
                        dataBean.setSelected(true);
                        level2Selected = dataBean;
                        selectedItems.add(level2Selected);
                        //刷新UI
                        refreshSelection();

                        if (dataBean.getData().hasChildren()) {
                            if (ListUtils.isEmpty(dataBean.getChildren())) {
                                presenter.loadIndustryChildren(dataBean, true);
                            } else {
                                treeAdapter.expandNode(dataBean);
                                //恢复子集数据
                                restoreChildPath(dataBean);
                            }
                        }
                        return;
                    }
                }
            }
        } else if (treeNode.getData().isMiddle()) {
            if (!ArrayUtils.isEmpty(pathIds) && pathIds.length >= 3) {
                for (TreeNode<IndustryInfo> dataBean : treeNode.getChildren()) {
                    if (TextUtils.equals(dataBean.getData().syrflid, pathIds[2])) {
                        //选中三级分类
                        dataBean.setSelected(true);
                        level3Selected = dataBean;
                        selectedItems.add(level3Selected);
                        //刷新UI
                        refreshSelection();
                        return;
                    }
                }
            }
        }
    }


    /**
     * A null result shows the editable layout. Status "0" hides submit and search; "2" keeps them;
     * both show the status text and replace pathIds with the submitted path while savedPath stays
     * as it was. Every case ends by requesting the roots, so auditStatus and pathIds are set
     * before showIndustryList runs.
     */
    @Override
    public void showModifyResult(MerchantModifyResultBean bean) {
        if (bean == null) {
            submitButton.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.GONE);
            searchBar.setVisibility(View.VISIBLE);
        } else {
            auditStatus = bean.getShzt();
            if (TextUtils.equals(auditStatus, "0")) {
                submitButton.setVisibility(View.GONE);
                searchBar.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(!TextUtils.isEmpty(bean.getShyj()) ? bean.getShyj() : "");
                statusText.setTextColor(Color.parseColor("#FF9C05"));
                statusText.setBackgroundColor(Color.parseColor("#22FF9C05"));
                //显示所提交的业态类型
                if (!TextUtils.isEmpty(bean.getWzhylbid())) {
                    pathIds = bean.getWzhylbid().split("/");
                }
            } else if (TextUtils.equals(auditStatus, "2")) {
                submitButton.setVisibility(View.VISIBLE);
                searchBar.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(!TextUtils.isEmpty(bean.getShyj()) ? bean.getShyj() : "");
                statusText.setTextColor(Color.parseColor("#FF3333"));
                statusText.setBackgroundColor(Color.parseColor("#FFEAEA"));
                //显示所提交的业态类型
                if (!TextUtils.isEmpty(bean.getWzhylbid())) {
                    pathIds = bean.getWzhylbid().split("/");
                }
            } else {
                submitButton.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.GONE);
                searchBar.setVisibility(View.VISIBLE);
            }
        }

        presenter.loadIndustries();
    }

    /**
     * pathIds and savedPath come from the same string here, so restoring that path leaves submit
     * disabled until the user changes it. The status check is requested even when the entity is
     * null.
     */
    @Override
    public void showMerchantInfo(MerchantInfo entity) {
        if (entity != null && !TextUtils.isEmpty(entity.wzhylbid)) {
            pathIds = entity.wzhylbid.split("/");
            //记住已保存数据
            savedPath = entity.wzhylbid;
        }
        presenter.checkModifyStatus();
    }

    /**
     * Results are shown only while the presenter reports searching; the keyword is handed to the
     * adapter with the list.
     */
    @Override
    public void showSearchResult(boolean searching, String keyword, List<IndustrySearchInfo> searchList) {
        if (searching) {
            searchResultList.setVisibility(View.VISIBLE);
            searchAdapter.setKeyword(keyword).setList(searchList);
            searchAdapter.notifyDataSetChanged();
        } else {
            searchResultList.setVisibility(View.GONE);
        }
    }

    /**
     * 进入或退出搜索模式
     */
    private void setSearchMode(final boolean isSearch) {
        // searchMode is set first so the text cleared on exit is not searched.
        this.searchMode = isSearch;
        if (isSearch) {
            //进入搜索
            searchInput.requestFocus();
            cancelText.setVisibility(View.VISIBLE);
            // Entering clears the previous results and hides the tree, submit button and status
            // text.
            searchAdapter.setList(null);
            industryList.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);

            UiUtils.showKeyboard(this, searchInput);
        } else {
            //退出搜索
            searchInput.clearFocus();
            searchInput.setText("");
            cancelText.setVisibility(View.GONE);
            searchResultList.setVisibility(View.GONE);
            industryList.setVisibility(View.VISIBLE);
            // Status text is shown again only for "0" and "2"; for any other status it stays
            // hidden from entering search mode.
            if (TextUtils.equals("0", auditStatus) || TextUtils.equals("2", auditStatus)) {
                statusText.setVisibility(View.VISIBLE);
            }
            submitButton.setVisibility(TextUtils.equals("0", auditStatus) ? View.GONE : View.VISIBLE);

            UiUtils.hideKeyboardForView(this, searchInput);
        }
    }



    /**
     * The dialog is created on the first show and reused; a hide before any show does nothing.
     */
    @Override
    public void showProgress(boolean isShow) {
        if (isShow) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingViewDialog(this);
            }
            loadingDialog.show();
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }
}
