/*
 * Feeds a RecyclerView with news items, adding a video-card header and big-picture ad slots to the
 * list before display. setData merges the incoming batch into mList, optionally inserts the
 * header, spaces ad slots MIX_INTERVAL positions apart and then notifies the view. getItemViewType
 * turns each row's cover mode into a view type, onCreateViewHolder inflates the matching layout
 * and holder, and onBindViewHolder passes the row to that holder through bindHolder. The isRefresh
 * and headerInserted flags set during setData decide which layout row 0 gets and where the ads go.
 */
package com.melrivik.xiangyu.information.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melrivik.xiangyu.R;
import com.melrivik.xiangyu.information.bean.InfoBean;
import com.melrivik.xiangyu.information.common.InfoCommonManager;
import com.melrivik.xiangyu.information.holders.InfoStreamBigPicAdHolder;
import com.melrivik.xiangyu.information.holders.InfoStreamBigPicHolder;
import com.melrivik.xiangyu.information.holders.InfoStreamEmptyHolder;
import com.melrivik.xiangyu.information.holders.InfoStreamLeftTextRightPicHolder;
import com.melrivik.xiangyu.information.holders.InfoStreamTextHolder;
import com.melrivik.xiangyu.information.holders.InfoStreamThreePicHolder;
import com.melrivik.xiangyu.information.holders.NewsListVideoViewHolder;

import java.util.ArrayList;
import java.util.List;

public class InfoStreamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the displayed rows: the caller's items plus the inserted header and ad-slot beans, so
     * indices here do not match indices in the caller's list.
     */
    public List<InfoBean.DataBean> mList = new ArrayList<>();
    private FragmentActivity activity;
    /**
     * Set on every setData call; while true, row 0 is forced to the left-text-right-picture
     * layout.
     */
    private Boolean isRefresh=false;
    /**
     * Becomes true on the first header insertion and nothing resets it, so every later
     * insertMixAds pass uses the shifted ad positions.
     */
    private boolean headerInserted = false;

    public InfoStreamAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Maps cover_mode to the view types onCreateViewHolder switches on: 0 gives 4 (text), 1 to 3
     * keep their value, ad slot 100 gives 101, video card 200 gives 7; any other mode gives 0, the
     * empty layout.
     */
    private int mapViewType(int coverMode, InfoBean.DataBean bean) {
        if (coverMode == 0) {
            return 4;
        } else if (coverMode == 1) {
            return 1;
        } else if (coverMode == 2) {
            return 2;
        } else if (coverMode == 3) {
            return 3;
        } else if (coverMode == 100) {
            return 101;
        } else if (coverMode == 200) {
            return 7;
        }
        return 0;
    }

    private static final String[] MIX_TAGS = new String[]{
            "MixNewlist1",
            "MixNewlist2",
            "MixNewlist3"
    };

    private static final int MIX_INTERVAL = 5;

    /**
     * Dispatches on the holder's concrete class, so the holder made for the row's view type
     * decides how obj is bound; every branch that casts needs obj to be a DataBean, while the
     * video card binds only to the activity.
     */
    private void bindHolder(RecyclerView.ViewHolder holder, Object obj) {
        if (holder instanceof InfoStreamBigPicHolder) {
            InfoBean.DataBean bean = (InfoBean.DataBean )obj;
            ((InfoStreamBigPicHolder)holder).bind(bean, activity);
        } else if (holder instanceof InfoStreamThreePicHolder) {
            InfoBean.DataBean bean = (InfoBean.DataBean )obj;
            ((InfoStreamThreePicHolder)holder).bind(bean, activity);
        } else if (holder instanceof InfoStreamLeftTextRightPicHolder) {
            InfoBean.DataBean bean = (InfoBean.DataBean )obj;
            ((InfoStreamLeftTextRightPicHolder)holder).bind(bean, activity);
        } else if (holder instanceof InfoStreamTextHolder) {
            InfoBean.DataBean bean = (InfoBean.DataBean )obj;
            ((InfoStreamTextHolder)holder).bind(bean, activity);
        } else if (holder instanceof InfoStreamEmptyHolder) {
            // empty holder has nothing to bind
        } else if (holder instanceof InfoStreamBigPicAdHolder) {
            InfoBean.DataBean bean = (InfoBean.DataBean )obj;
            ((InfoStreamBigPicAdHolder)holder).bindAd(bean, activity);
        } else if (holder instanceof NewsListVideoViewHolder) {
            ((NewsListVideoViewHolder)holder).bind(activity);
        }
    }

    /**
     * A pos past the end does nothing, and an existing ad at pos is left alone; that check keeps
     * repeated insertMixAds passes over the same mList from stacking a second ad in each slot.
     */
    private void insertAdSlot(List<InfoBean.DataBean> beans, int pos, String tag) {
        if (beans.size() < pos) {
            return;
        }
        if (beans.size() == pos) {
            // at the end of the list the slot is prepared but not appended
            InfoBean.DataBean bigPicDataBean = new InfoBean.DataBean();
            bigPicDataBean.setAdSlot(tag); // 广告的TAG
            bigPicDataBean.setCover_mode(100); // 大图广告
        } else if (beans.get(pos).getCover_mode() != 100) {
            InfoBean.DataBean bigPicDataBean = new InfoBean.DataBean();
            bigPicDataBean.setAdSlot(tag); // 广告的TAG
            bigPicDataBean.setCover_mode(100); // 大图广告
            beans.add(pos, bigPicDataBean);
        }
    }

    private void insertMixAds(List<InfoBean.DataBean> beans) {
        if (beans == null || beans.isEmpty()) {
            return;
        }

        // The bound is re-read on each pass, so growth from each insert lets the loop reach
        // further. Without a header and with 10 items, ads go in at indices 1, 6 and 11 (size
        // becomes 11, 12, 13); then pos 16 exceeds 13 and the loop stops, leaving four items
        // between ads.
        for (int pos = 1; pos <= beans.size(); pos += MIX_INTERVAL) {
            // Tags cycle per slot: pos 1 gives MixNewlist1, 6 gives MixNewlist2, 11 gives
            // MixNewlist3, 16 gives MixNewlist1 again.
            int i = ((pos - 1) / MIX_INTERVAL) % MIX_TAGS.length;
            String tag = MIX_TAGS[i];
            // With the header at index 1, the first ad still goes at 1, ahead of the header
            // (pushing it to 2); later slots move one on, to 7 and 12, so the header is not
            // counted as a news item.
            if (headerInserted) {
                if (pos > 1) {
                    insertAdSlot(beans, pos + 1, tag);
                } else {
                    insertAdSlot(beans, pos, tag);
                }
            } else {
                insertAdSlot(beans, pos, tag);
            }
        }
    }

    /**
     * The video card goes right after the first item, and only when at least one item exists; on
     * an empty list headerInserted is left unchanged.
     */
    private void insertHeader(List<InfoBean.DataBean> beans) {
        if (beans.size() >= 1) {
            InfoBean.DataBean videoCardBean = new InfoBean.DataBean();
            videoCardBean.setCover_mode(200); // 视频卡片
            beans.add(1, videoCardBean);
            headerInserted = true;
        }
    }

    /**
     * refresh clears the list and starts over; otherwise beans are appended. refresh and replace
     * are unboxed, so they must not be null, and category must not be null. The header is added
     * only for "__all__" on a refresh or replace.
     */
    public final void setData(List<InfoBean.DataBean> beans, Boolean refresh, Boolean replace, String category) {
        this.isRefresh = refresh; // 记录是否是刷新
        if (refresh) {
            mList.clear();
        }
        mList.addAll(beans);
        if (category.equals("__all__") && (replace || refresh)) {
            insertHeader(mList);
        }
        insertMixAds(mList);
        // InfoCommonManager receives the caller's batch itself, without header or ad slots and
        // without earlier appended pages.
        InfoCommonManager.mList = beans;
        // A full notification is used because inserts can shift any row.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mList == null) {
            return 0;
        } else if (position > mList.size()) {
            return 0;
        }
        Object dataObj = mList.get(position);
        if (dataObj == null) {
            return 0;
        }

        if (dataObj instanceof InfoBean.DataBean) {
            InfoBean.DataBean data = (InfoBean.DataBean) dataObj;
            if (data != null) {
                int viewType;
                // During a refresh, row 0 always uses view type 3 whatever its cover mode;
                // onBindViewHolder matches this by binding row 0 only to that holder.
                if (position == 0) {
                    viewType = mapViewType(data.getCover_mode(), data);
                    if (isRefresh) {
                        viewType = 3;
                    }
                    return viewType;
                } else {
                    viewType = mapViewType(data.getCover_mode(), data);
                    return viewType;
                }
            }
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (mList == null) {
            return;
        }
        Object dataObj = mList.get(position);
        // Mirrors the row-0 override in getItemViewType; here any holder other than the
        // left-text-right-picture one is left unbound.
        if (position == 0 && isRefresh) {
            if (holder instanceof InfoStreamLeftTextRightPicHolder) {
                InfoBean.DataBean bean = (InfoBean.DataBean) dataObj;
                ((InfoStreamLeftTextRightPicHolder) holder).bind(bean, activity);
            } else if (holder instanceof InfoStreamEmptyHolder) {
                // empty holder has nothing to bind
            }
        } else {
            bindHolder(holder, dataObj);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        // Every value getItemViewType can return (0, 1, 2, 3, 4, 7, 101) has a case, so default is
        // reached only for other view types.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info_stream_empty, parent, false);
                holder = new InfoStreamEmptyHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info_big_pic_layout, parent, false);
                holder = new InfoStreamBigPicHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info_three_pic_layout, parent, false);
                holder = new InfoStreamThreePicHolder(view);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info_left_text_right_pic_layout, parent, false);
                holder = new InfoStreamLeftTextRightPicHolder(view);
                break;
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info_text_layout, parent, false);
                holder = new InfoStreamTextHolder(view);
                break;
            case 101://FEED广告（大图样式）
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info_big_pic_ad_layout, parent, false);
                holder = new InfoStreamBigPicAdHolder(view);
                break;
            case 7:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_card, parent, false);
                holder = new NewsListVideoViewHolder(view);
                break;
            default:
                holder = null;
                break;
        }
        return holder;
    }
}
