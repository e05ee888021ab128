/*
 * Holds a list of ReplyTopical resources together with one Topical, and describes both for
 * building and filling instances. getResourceClass names the type "replyTopicalListResponse" and
 * supplies a factory for empty instances. It registers an array attribute "replyTopicals" and a
 * nested attribute "topical", whose accessors read and write the private fields directly.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.attribute.ArrayAttribute;
import cn.telvebex.gamecommunity.attribute.NestedAttribute;
import cn.telvebex.gamecommunity.resource.ReplyTopical;
import cn.telvebex.gamecommunity.resource.Resource;
import cn.telvebex.gamecommunity.resource.ResourceClass;
import cn.telvebex.gamecommunity.resource.Topical;

import java.util.List;

public class ReplyTopicalListResponse extends ListResponse {

    private List<ReplyTopical> replyTopicals;
    /**
     * Independent of replyTopicals; only setTopical or the "topical" attribute fills it, and it
     * stays null otherwise.
     */
    private Topical mTopical;

    public List<ReplyTopical> getReplyTopicalList() {
        return replyTopicals;
    }

    public void setReplyTopicalList(List<ReplyTopical> replyTopicals) {
        this.replyTopicals = replyTopicals;
    }

    public static ResourceClass getResourceClass() {
        ResourceClass rc = new ResourceClass(ReplyTopicalListResponse.class, "replyTopicalListResponse") {
            public Resource factory() {
                return new ReplyTopicalListResponse();
            }
        };
        // The cast does not check the element types of the list.
        rc.getAttributes().put("replyTopicals", new ArrayAttribute(ReplyTopical.class) {
            @Override
            public void set(Resource resource, List<?> value) {
                ((ReplyTopicalListResponse) resource).replyTopicals = (List<ReplyTopical>) value;
            }

            @Override
            public List<? extends Resource> get(Resource resource) {
                return ((ReplyTopicalListResponse) resource).replyTopicals;
            }
        });
        // The value is cast to Topical, so a different Resource type fails with ClassCastException
        // when set.
        rc.getAttributes().put("topical", new NestedAttribute(Topical.class) {
            @Override
            public void set(Resource resource, Resource value) {
                ((ReplyTopicalListResponse) resource).mTopical = (Topical) value;
            }

            @Override
            public Resource get(Resource resource) {
                return ((ReplyTopicalListResponse) resource).mTopical;
            }
        });
        return rc;
    }

    public void setTopical(Topical topical) {
        mTopical = topical;
    }

    public Topical getTopical() {
        return mTopical;
    }
}
