/*
 * Mutable holder for one outline group, created through the static factory and filled by chained
 * setters that each return the same instance. The item list is allocated lazily on the first
 * non-null set, and later sets refill that same list.
 */
package app.core.parser.document.outline.model;

import app.core.parser.document.outline.item.Item;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Group {

    /**
     * Private, so instances come only from create().
     */
    private Group() {}

    public static Group create() {
        return new Group();
    }

    public String key;

    public String label;

    public int level;

    public String path;

    public String title;

    /**
     * Public, so it can be assigned directly; the item setters then clear and refill whatever list
     * is held here.
     */
    public List<Item> items;

    public int retries;

    public Map<String, Object> extras;

    public Group setKey(String key) {
        this.key = key;
        return this;
    }

    public Group setLevel(int level) {
        this.level = level;
        return this;
    }

    public Group setPath(String path) {
        this.path = path;
        return this;
    }

    /**
     * False both when the list was never allocated and when it is empty.
     */
    public boolean hasItems() {
        return items != null && !items.isEmpty();
    }

    /**
     * 用给定列表替换当前条目, 参数为 null 时不做改动
     */
    public Group setItems(List<Item> item) {
        if (item == null) {
            return this;
        }
        if (this.items == null) {
            this.items = new LinkedList<>();
        }
        // Clearing first makes this a replacement: two items followed by setItems with three
        // leaves three.
        this.items.clear();
        this.items.addAll(item);
        return this;
    }

    public Group setRetries(int retries) {
        this.retries = retries;
        return this;
    }

    public Group setLabel(String label) {
        this.label = label;
        return this;
    }

    /**
     * 用单个条目替换当前条目, 参数为 null 时不做改动
     */
    public Group setSingleItem(Item item) {
        if (item == null) {
            return this;
        }
        if (this.items == null) {
            this.items = new LinkedList<>();
        }
        this.items.clear();
        this.items.add(item);
        return this;
    }

    public Group setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Keeps the caller's map itself, unlike the item setters, which copy into their own list.
     */
    public Group setExtras(Map<String,Object> extras) {
        this.extras = extras;
        return this;
    }

}
