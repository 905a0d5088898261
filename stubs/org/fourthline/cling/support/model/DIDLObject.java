// Stand-in for Cling support's DIDLObject (UPnP library, not served): a DIDL-Lite content object
// with its UPnP class and resources.
package org.fourthline.cling.support.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class DIDLObject {

    public static class Class {
        private final String value;

        public Class(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    protected String id;
    protected String parentID;
    protected String title;
    protected String creator;
    protected boolean restricted = true;
    protected Class clazz;
    protected List<Res> resources = new ArrayList<>();

    protected DIDLObject(String id, String parentID, String title, String creator, Class clazz, Res... resources) {
        this.id = id;
        this.parentID = parentID;
        this.title = title;
        this.creator = creator;
        this.clazz = clazz;
        this.resources.addAll(Arrays.asList(resources));
    }

    public String getId() {
        return id;
    }

    public String getParentID() {
        return parentID;
    }

    public String getTitle() {
        return title;
    }

    public String getCreator() {
        return creator;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public Class getClazz() {
        return clazz;
    }

    public List<Res> getResources() {
        return resources;
    }

    public Res getFirstResource() {
        return resources.isEmpty() ? null : resources.get(0);
    }
}
