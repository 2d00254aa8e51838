/*
 * Bundles five strings describing a microblog item, set by the constructor and read back through
 * getters.
 */
package com.belsario.business.mh.microblog.model;

public class MicroblogPayload {
 /**
  * Package-private and not final, so code in this package can still change them after
  * construction.
  */
 String name,author,link,summary,extra;

    public MicroblogPayload(String name, String author, String link, String summary, String extra) {
        this.name = name;
        this.author = author;
        this.link = link;
        this.summary = summary;
        this.extra = extra;
    }

    public String getLink() {
        return link;
    }

    public String getSummary() {
        return summary;
    }

    public String getExtra() {
        return extra;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }
}
