/*
 * Gathers the parts of an HTTP request in public fields through chained setters that each return
 * the same builder, so calls string after create(). Nothing is checked or built here; whoever
 * receives the builder reads the fields directly. Items are the only part held in a list of the
 * builder's own. Both setItems and setItem replace that whole list, so when both are called only
 * the later call's items remain.
 */
package app.http.request;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import app.sdk.core.net.http.model.RequestItem;

public class RequestBuilder {
    public Map<String, Object> params;
    public int level;
    public String label;
    public String baseUrl;
    public List<RequestItem> items;
    public int limit;
    public String path;
    public String name;

    /**
     * Private, so instances come only from create().
     */
    private RequestBuilder() {
    }

    public static RequestBuilder create() {
        return new RequestBuilder();
    }

    public RequestBuilder setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public RequestBuilder setLevel(int level) {
        this.level = level;
        return this;
    }

    public RequestBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    /**
     * False both when items were never set and when they are empty.
     */
    public boolean hasItems() {
        return null != items && !items.isEmpty();
    }

    /**
     * A null list is ignored and keeps the current items; otherwise the elements are copied into
     * this builder's own list, so later changes to the caller's list don't show here.
     */
    public RequestBuilder setItems(List<RequestItem> items) {
        if (null == items) return this;
        // Made only when items first arrive, so a builder never given any keeps null and hasItems
        // stays false.
        if (null == this.items) this.items = new LinkedList<>();
        this.items.clear();
        this.items.addAll(items);
        return this;
    }

    public RequestBuilder setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public RequestBuilder setPath(String path) {
        this.path = path;
        return this;
    }

    /**
     * Replaces all current items with this one; null leaves them unchanged.
     */
    public RequestBuilder setItem(RequestItem item) {
        if (null == item) return this;
        if (null == this.items) this.items = new LinkedList<>();
        this.items.clear();
        this.items.add(item);
        return this;
    }

    public RequestBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public RequestBuilder setParams(Map<String, Object> params) {
        // Stored by reference, unlike items: later changes to the caller's map show here.
        this.params = params;
        return this;
    }
}
