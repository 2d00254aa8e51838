/*
 * Data model for one campus scenery item, holding a title, link URL, image and description. Image
 * and description pass through StringUtils.normalize when set, while title and url are stored as
 * given. Description has a setter but no getter.
 */
package com.belsario.business.mh.newschoolscenery.model;

import com.belsario.core.model.BaseModel;
import com.belsario.core.util.StringUtils;

/**
 * 校园风景条目
 */
public class SceneryEntry extends BaseModel {

    private String title;
    private String url;
    private String image;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = StringUtils.normalize(image);
    }

    public void setDescription(String description) {
        this.description = StringUtils.normalize(description);
    }

}
