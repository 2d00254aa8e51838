/*
 * Plain data holder for one scenery category, with an id, name, position, count, a list of
 * SceneryEntry children and a visibility flag. Each field has a getter and a setter, except
 * visible, which can only be set.
 */
package com.belsario.business.mh.newschoolscenery.model;

import java.util.List;

public class SceneryCategory {

    private int id;
    private String name;
    private int position;
    private int count;
    private List<SceneryEntry> children;

    // 是否可见
    private boolean visible;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChildren(List<SceneryEntry> children) {
        // The list itself is stored, so later changes to it show through getChildren.
        this.children = children;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<SceneryEntry> getChildren() {
        return children;
    }

    public String getName() {
        return name;
    }
}
