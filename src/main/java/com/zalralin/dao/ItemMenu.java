package com.zalralin.dao;

/**
 * One drawer entry: its title, the mdRoku:// url it opens, its icon and, for entries that open
 * another app, that app's store id.
 */
public class ItemMenu {
    private final String titre;
    private final String url;
    private final int icon;
    private String store;

    public ItemMenu(String titre, String url, int icon) {
        this.titre = titre;
        this.url = url;
        this.icon = icon;
    }

    public String getTitre() {
        return titre;
    }

    public String getUrl() {
        return url;
    }

    public int getIcon() {
        return icon;
    }

    public String getStore() {
        return store;
    }
}
