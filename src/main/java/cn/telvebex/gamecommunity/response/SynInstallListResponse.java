/*
 * Wraps a list of SynInstall resources described as "synInstallListResponse". getResourceClass
 * builds a new descriptor on each call, with a factory for empty instances and a "synInstallList"
 * array attribute whose accessors read and write mSynInstalls directly.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.attribute.ArrayAttribute;
import cn.telvebex.gamecommunity.resource.Resource;
import cn.telvebex.gamecommunity.resource.ResourceClass;
import cn.telvebex.gamecommunity.resource.SynInstall;

import java.util.List;

public class SynInstallListResponse extends ListResponse {
    /**
     * Null until set; the setter and the attribute both keep the caller's list reference rather
     * than a copy.
     */
    private List<SynInstall> mSynInstalls;

    public List<SynInstall> getSynInstalls() {
        return mSynInstalls;
    }

    public void setSynInstalls(List<SynInstall> synInstalls) {
        this.mSynInstalls = synInstalls;
    }


    public static ResourceClass getResourceClass() {
        ResourceClass rc = new ResourceClass(SynInstallListResponse.class,
                "synInstallListResponse") {
            public Resource factory() {
                return new SynInstallListResponse();
            }
        };

        // The list cast does not verify that the elements are SynInstall.
        rc.getAttributes().put("synInstallList", new ArrayAttribute(SynInstall.class) {
            @Override
            public void set(Resource resource, List<?> value) {
                ((SynInstallListResponse) resource).mSynInstalls = (List<SynInstall>) value;
            }

            @Override
            public List<? extends Resource> get(Resource resource) {
                return ((SynInstallListResponse) resource).mSynInstalls;
            }
        });
        return rc;
    }
}
