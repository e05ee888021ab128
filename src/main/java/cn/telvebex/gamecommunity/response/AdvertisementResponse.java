/*
 * Holds a list of Advertisement resources and, unlike the other list responses here, extends
 * Response rather than ListResponse. getResourceClass builds a ResourceClass named
 * "advertisementResponse" with a factory for empty instances. It also adds an "advertisements"
 * array attribute that reads and writes the advertisements field.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.attribute.ArrayAttribute;
import cn.telvebex.gamecommunity.resource.Advertisement;
import cn.telvebex.gamecommunity.resource.Resource;
import cn.telvebex.gamecommunity.resource.ResourceClass;

import java.util.List;

public class AdvertisementResponse extends Response {

    /**
     * Package-private, so other classes in this package can reach it directly, besides the
     * accessors and the attribute.
     */
    List<Advertisement> advertisements;

    public List<Advertisement> getAdvertisements() {
        return advertisements;
    }

    public void setAdvertisements(List<Advertisement> advertisements) {
        this.advertisements = advertisements;
    }

    public static ResourceClass getResourceClass() {
        ResourceClass ret = new ResourceClass(AdvertisementResponse.class, "advertisementResponse") {

            @Override
            public Resource factory() {
                return new AdvertisementResponse();
            }

        };
        ret.getAttributes().put("advertisements", new ArrayAttribute(Advertisement.class) {

            // Unchecked cast: a list whose elements are not Advertisement is accepted here and
            // fails only when an element is used as one.
            @Override
            public void set(Resource obj, List<?> value) {
                ((AdvertisementResponse) obj).advertisements = (List<Advertisement>) value;
            }

            @Override
            public List<? extends Resource> get(Resource obj) {
                return ((AdvertisementResponse) obj).advertisements;
            }

        });
        return ret;
    }

}
