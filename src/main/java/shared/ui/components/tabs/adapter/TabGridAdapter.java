/*
 * Backs a grid of tab labels with a mutable list of TabBean. getView builds each cell from
 * scratch, prefixes the title with "+", disables the first two cells when lockedHead is set, hides
 * the last cell outside edit mode, and hides the cell at selectedPosition. addTab,
 * setSelectedPosition and removeSelectedTab refresh the grid themselves. setTabs and setEditMode
 * only store the value, so the caller must call notifyDataSetChanged afterwards.
 */
package shared.ui.components.tabs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrivik.xiangyu.R;
import com.melrivik.xiangyu.information.bean.TabBean;

import java.util.List;

public class TabGridAdapter extends BaseAdapter {
    private Context context;
    public List<TabBean> tabs;
    public boolean editMode = true;
    private TextView textItem;
    /**
     * -1 means no selection; otherwise getView hides the cell at this index.
     */
    public int selectedPosition = -1;
    private boolean lockedHead = false;

    public TabGridAdapter(Context context, List<TabBean> tabs, boolean lockedHead) {
        super();
        this.context = context;
        this.tabs = tabs;
        this.lockedHead = lockedHead;
    }

    /**
     * 添加频道列表
     */
    public void addTab(TabBean info) {
        tabs.add(info);
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void removeSelectedTab() {
        // Needs setSelectedPosition called first with an index in range, because -1 is not a valid
        // list index; resetting to -1 afterwards stops a later item from inheriting the hidden
        // state.
        tabs.remove(selectedPosition);
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public TabBean getItem(int position) {
        // Returns null for an empty list, and getView dereferences the result, so positions must
        // stay below getCount.
        return tabs == null || tabs.size() == 0 ? null : tabs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is never reused, so states set
        // below cannot leak from one position to another.
        convertView = LayoutInflater.from(context).inflate(
                R.layout.adapter_mygridview_item, null);
        textItem = convertView.findViewById(R.id.text_item);

        TabBean item = getItem(position);
        textItem.setText("+" + item.title);

        // With lockedHead, for example in a five-tab list, positions 0 and 1 render disabled while
        // positions 2 to 4 stay enabled.
        if (lockedHead && (position == 0 || position == 1)) {
            textItem.setEnabled(false);
        }

        // When the list has two or fewer items, the last one is also locked, and setEnabled(true)
        // here overrides that lock even though the cell is hidden.
        if (!editMode && position == tabs.size() - 1) {
            textItem.setVisibility(View.GONE);
            textItem.setSelected(true);
            textItem.setEnabled(true);
        }

        if (selectedPosition == position) {
            textItem.setVisibility(View.GONE);
        }

        return convertView;
    }

    public List<TabBean> getTabs() {
        return tabs;
    }

    /**
     * Unlike addTab, this does not notify the grid.
     */
    public void setTabs(List<TabBean> tabs) {
        this.tabs = tabs;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * The new mode only shows up after the next notifyDataSetChanged.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

}
