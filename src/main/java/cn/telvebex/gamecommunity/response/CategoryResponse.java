/*
 * Holds a list of Category resources plus an int version. getResourceClass returns a ResourceClass
 * named "categoryListResponse" with two attributes: "categories", an array attribute of Category
 * over mCategories, and "version", an IntegerAttribute over mVersion. The public accessors and the
 * attributes touch the same fields, so a value set through one is seen through the other.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.attribute.ArrayAttribute;
import cn.telvebex.gamecommunity.attribute.IntegerAttribute;
import cn.telvebex.gamecommunity.resource.Category;
import cn.telvebex.gamecommunity.resource.Resource;
import cn.telvebex.gamecommunity.resource.ResourceClass;

import java.util.List;

public class CategoryResponse extends ListResponse {

    /**
     * Null until the "categories" attribute or setCategories assigns it.
     */
    private List<Category> mCategories;

    /**
     * Primitive, so it reads 0 until the "version" attribute or setVersion assigns it; that
     * default cannot be told apart from an explicit 0.
     */
    private int mVersion;

    public List<Category> getCategories() {
        return mCategories;
    }

    public void setCategories(List<Category> categories) {
        mCategories = categories;
    }

    public static ResourceClass getResourceClass() {
        ResourceClass ret = new ResourceClass(CategoryResponse.class, "categoryListResponse") {

            @Override
            public Resource factory() {
                return new CategoryResponse();
            }

        };

        ret.getAttributes().put("categories", new ArrayAttribute(Category.class) {

                    @Override
                    public void set(Resource obj, List<?> value) {
                        ((CategoryResponse)obj).mCategories = (List<Category>) value;
                    }

                    @Override
                    public List<? extends Resource> get(Resource obj) {
                        return ((CategoryResponse)obj).mCategories;
                    }
                });

        // The IntegerAttribute passes the value as a primitive int, so unlike the list attribute
        // above it has no null case.
        ret.getAttributes().put("version", new IntegerAttribute() {

            @Override
            public void set(Resource obj, int value) {
                ((CategoryResponse) obj).mVersion = value;
            }

            @Override
            public int get(Resource obj) {
                return ((CategoryResponse) obj).mVersion;
            }

        });

        return ret;
    }

    /**
     * Writes the same field the "version" attribute's set writes.
     */
    public void setVersion(int version) {
        mVersion = version;
    }

    public int getVersion() {
        return mVersion;
    }
}
