// Stand-in for PlaceHolderView: base of the generated Foo$ViewBinder classes that bind an item (the resolver) to its inflated layout.
package com.mindorks.placeholderview;

import android.view.View;

public abstract class ViewBinder<T, V extends View> {

    private T resolver;
    private final int layoutId;
    private final boolean nullable;
    private Object animationResolver;

    public ViewBinder(T resolver, int layoutId, boolean nullable) {
        this.resolver = resolver;
        this.layoutId = layoutId;
        this.nullable = nullable;
    }

    public T getResolver() {
        return resolver;
    }

    public void setResolver(T resolver) {
        this.resolver = resolver;
    }

    public boolean isNullable() {
        return nullable;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setAnimationResolver(Object animationResolver) {
        this.animationResolver = animationResolver;
    }

    /** Looks up the views, hands over the position and the click handlers, then resolves the item. */
    void bindView(V view, int position) {
        T item = resolver;
        if (item == null) return;
        bindViews(item, view);
        bindViewPosition(item, position);
        bindClick(item, view);
        bindLongClick(item, view);
        resolveView(item);
    }

    /** Finds a binder for the item: the class named after the item's class (or a superclass) plus the suffix. */
    @SuppressWarnings("unchecked")
    static <B> B create(Object item, String suffix) {
        for (Class<?> type = item.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Class<?> binder = Class.forName(type.getName() + suffix, true, type.getClassLoader());
                return (B) binder.getConstructor(type).newInstance(item);
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                // try the superclass
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + type.getName() + suffix, e);
            }
        }
        throw new IllegalArgumentException(item.getClass().getName() + " has no " + suffix + " class");
    }

    protected void bindViews(T resolver, V view) {
    }

    protected void bindViewPosition(T resolver, int position) {
    }

    protected void bindClick(T resolver, V view) {
    }

    protected void bindLongClick(T resolver, V view) {
    }

    protected void resolveView(T resolver) {
    }

    protected void recycleView() {
    }

    protected void unbind() {
    }
}
