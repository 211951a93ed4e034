// Stand-in for PlaceHolderView: a RecyclerView that shows items (plain objects), each inflated and bound by its generated Foo$ViewBinder class.
package com.mindorks.placeholderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PlaceHolderView extends RecyclerView {

    private final List<ViewBinder<Object, View>> binders = new ArrayList<>();
    private final Builder builder = new Builder();

    public PlaceHolderView(Context context) {
        this(context, null);
    }

    public PlaceHolderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaceHolderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                return binders.get(position).getLayoutId();
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int layoutId) {
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                binders.get(position).bindView(holder.itemView, position);
            }

            @Override
            public int getItemCount() {
                return binders.size();
            }
        });
    }

    public class Builder {
        public Builder setHasFixedSize(boolean fixedSize) {
            PlaceHolderView.this.setHasFixedSize(fixedSize);
            return this;
        }

        public Builder setItemViewCacheSize(int size) {
            PlaceHolderView.this.setItemViewCacheSize(size);
            return this;
        }

        public Builder setLayoutManager(LayoutManager layoutManager) {
            PlaceHolderView.this.setLayoutManager(layoutManager);
            return this;
        }
    }

    public Builder getBuilder() {
        return builder;
    }

    /** Appends an item; its class needs a matching binder class (Item + "$ViewBinder"). */
    public void addView(Object item) {
        binders.add(ViewBinder.<ViewBinder<Object, View>>create(item, "$ViewBinder"));
        getAdapter().notifyItemInserted(binders.size() - 1);
    }

    /** Removes an item added before, and unbinds it. */
    public void removeView(Object item) {
        for (int i = 0; i < binders.size(); i++) {
            if (binders.get(i).getResolver() == item) {
                ViewBinder<Object, View> binder = binders.remove(i);
                getAdapter().notifyItemRemoved(i);
                binder.unbind();
                return;
            }
        }
    }
}
