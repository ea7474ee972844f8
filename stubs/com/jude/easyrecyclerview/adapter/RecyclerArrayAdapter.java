// Stands in for EasyRecyclerView (com.jude.easyrecyclerview), which no registry here serves: a
// list adapter over an ArrayList, with header views before the items, a row-tap listener, and a
// "more" footer after them that asks for the next page when it comes into view.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_MORE = -2;
    private static final int TYPE_NO_MORE = -3;
    private static final int TYPE_HEADER = -1000;

    /** A view shown above the items. */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnMoreListener {
        /** The "more" footer came into view: load the next page. Called once until items are added. */
        void onMoreShow();

        /** The "more" footer was tapped. */
        void onMoreClick();
    }

    private enum More { NONE, READY, LOADING, NO_MORE }

    private final Context context;
    private final List<T> objects = new ArrayList<>();
    private final List<ItemView> headers = new ArrayList<>();
    protected OnItemClickListener mItemClickListener;

    private More more = More.NONE;
    private int moreLayout, noMoreLayout;
    private OnMoreListener moreListener;

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** The type of the item at a data position; OnCreateViewHolder gets it back. */
    public int getViewType(int position) {
        return 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void addHeader(ItemView view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    /** Shows the layout as a footer and calls the listener when it comes into view. */
    public void setMore(int layoutRes, OnMoreListener listener) {
        moreLayout = layoutRes;
        moreListener = listener;
        more = More.READY;
        notifyDataSetChanged();
    }

    /** The footer shown once a page comes back empty or stopMore is called. */
    public void setNoMore(int layoutRes) {
        noMoreLayout = layoutRes;
        notifyDataSetChanged();
    }

    /** No further pages: shows the no-more footer. */
    public void stopMore() {
        more = More.NO_MORE;
        notifyDataSetChanged();
    }

    public void add(T object) {
        objects.add(object);
        itemsAdded(1);
    }

    public void addAll(Collection<? extends T> collection) {
        if (collection != null) objects.addAll(collection);
        itemsAdded(collection == null ? 0 : collection.size());
    }

    private void itemsAdded(int count) {
        // The page asked for by the footer has come back: arm it again, or end paging if empty.
        if (more == More.LOADING) more = count > 0 ? More.READY : More.NO_MORE;
        notifyDataSetChanged();
    }

    public void insert(T object, int index) {
        objects.add(index, object);
        notifyDataSetChanged();
    }

    public void update(T object, int position) {
        objects.set(position, object);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        objects.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        objects.clear();
        // A fresh list starts paging over.
        if (moreListener != null) more = More.READY;
        notifyDataSetChanged();
    }

    public List<T> getAllData() {
        return new ArrayList<>(objects);
    }

    public T getItem(int position) {
        return objects.get(position);
    }

    /** The number of items, headers and footer not counted. */
    public int getCount() {
        return objects.size();
    }

    /** TYPE_MORE, TYPE_NO_MORE or 0 (no footer): a footer follows the items, if there are any. */
    private int footerType() {
        if (objects.isEmpty()) return 0;
        if ((more == More.READY || more == More.LOADING) && moreLayout != 0) return TYPE_MORE;
        if (more == More.NO_MORE && noMoreLayout != 0) return TYPE_NO_MORE;
        return 0;
    }

    @Override
    public int getItemCount() {
        return headers.size() + objects.size() + (footerType() != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) return TYPE_HEADER - position;
        int data = position - headers.size();
        if (data >= objects.size()) return footerType();
        return getViewType(data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE || viewType == TYPE_NO_MORE) {
            int layout = viewType == TYPE_MORE ? moreLayout : noMoreLayout;
            View footer = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            if (viewType == TYPE_MORE) footer.setOnClickListener(v -> {
                if (moreListener != null) moreListener.onMoreClick();
            });
            return new BaseViewHolder<>(footer);
        }
        if (viewType <= TYPE_HEADER) {
            View view = headers.get(TYPE_HEADER - viewType).onCreateView(parent);
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new BaseViewHolder<>(view);
        }
        BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getDataPosition();
            if (mItemClickListener != null && position >= 0) mItemClickListener.onItemClick(position);
        });
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.owner = this;
        holder.boundPosition = position;
        int type = getItemViewType(position);
        if (type <= TYPE_HEADER) {
            headers.get(position).onBindView(holder.itemView);
        } else if (type == TYPE_MORE) {
            if (more == More.READY && moreListener != null) {
                more = More.LOADING;
                OnMoreListener listener = moreListener;
                // Posted: the listener may change the items, which a list may not see mid-layout.
                holder.itemView.post(listener::onMoreShow);
            }
        } else if (type != TYPE_NO_MORE) {
            holder.setData(objects.get(position - headers.size()));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            // Headers and the footer take a whole row of a grid.
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    return type <= TYPE_HEADER || type == TYPE_MORE || type == TYPE_NO_MORE ? grid.getSpanCount() : 1;
                }
            });
        }
    }
}
