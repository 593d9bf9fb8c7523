package cn.com.dalratix.android.modules.bean;

public class CategoryBean {

    public String name;
    public String pic;
    public String action;

    /**
     * Compares all three fields case-insensitively. A null field on either side throws
     * NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CategoryBean){
            CategoryBean bean = (CategoryBean)obj;
            return bean.name.equalsIgnoreCase(this.name) && bean.pic.equalsIgnoreCase(this.pic) && bean.action.equalsIgnoreCase(this.action);
        }else{
            return false;
        }
    }

    /**
     * Names that are equal ignoring case have the same length, so equal beans hash alike.
     */
    @Override
    public int hashCode() {
        return name == null ? 0 : name.length();
    }
}
