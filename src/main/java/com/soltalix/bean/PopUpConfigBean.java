/*
 * Describes pop-up content as a three-level tree. A DataBean holds a list of CompsBean components.
 * Each component has a layout, a title and a list of ElementsBean entries. An element carries a
 * link type, its own layout, a JSON address, a title, an image and an optional ChannelBean.
 * Callers walk getData().getComps().get(i).getElements(), and every hop can be null, so each level
 * needs a check.
 */
package com.soltalix.bean;

import java.util.List;

public class PopUpConfigBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null when the data block carried no components; an empty list is also possible.
         */
        private List<CompsBean> comps;

        public List<CompsBean> getComps() {
            return comps;
        }

        public void setComps(List<CompsBean> comps) {
            this.comps = comps;
        }

        public static class CompsBean {

            /**
             * A component's layout string; its elements carry their own layout, which can differ
             * from it.
             */
            private String layout;
            private String title;
            private List<ElementsBean> elements;

            public String getLayout() {
                return layout;
            }

            public void setLayout(String layout) {
                this.layout = layout;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<ElementsBean> getElements() {
                return elements;
            }

            public void setElements(List<ElementsBean> elements) {
                this.elements = elements;
            }

            /**
             * One clickable entry inside a component; which of jsonUrl or channel is relevant
             * depends on linkType.
             */
            public static class ElementsBean {

                /**
                 * An int that defaults to 0 when unset; this class gives the values no meaning, so
                 * branching on them happens elsewhere.
                 */
                private int linkType;
                private String layout;
                private String jsonUrl;
                private String title;
                private String contentImage;
                /**
                 * Channel data for this entry, null when the entry has none.
                 */
                private ChannelBean channel;

                public int getLinkType() {
                    return linkType;
                }

                public void setLinkType(int linkType) {
                    this.linkType = linkType;
                }

                public String getLayout() {
                    return layout;
                }

                public void setLayout(String layout) {
                    this.layout = layout;
                }

                public String getJsonUrl() {
                    return jsonUrl;
                }

                public void setJsonUrl(String jsonUrl) {
                    this.jsonUrl = jsonUrl;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getContentImage() {
                    return contentImage;
                }

                public void setContentImage(String contentImage) {
                    this.contentImage = contentImage;
                }

                public ChannelBean getChannel() {
                    return channel;
                }

                public void setChannel(ChannelBean channel) {
                    this.channel = channel;
                }
            }
        }
    }
}
