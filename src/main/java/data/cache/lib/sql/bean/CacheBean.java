/*
 * A plain holder for one cache row: a nullable database id, the key, and the stored string value,
 * each with a getter and setter.
 */
package data.cache.lib.sql.bean;

/**
 * One cached value under a unique key; CacheBeanDao stores it in CACHE_BEAN.
 */
public class CacheBean {
    /**
     * CacheDaoUtil.save fills this from the existing row with the same key before updating, and
     * uses the bean as given when no row matches.
     */
    private Long id;
    private String keyStr;
    private String valueStr;

    public CacheBean(Long id, String keyStr, String valueStr) {
        this.id = id;
        this.keyStr = keyStr;
        this.valueStr = valueStr;
    }

    /**
     * Intended for new entries: the id stays null, so the bean carries no row identity yet.
     */
    public CacheBean(String keyStr, String valueStr) {
        this(null, keyStr, valueStr);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyStr() {
        return keyStr;
    }

    public void setKeyStr(String keyStr) {
        this.keyStr = keyStr;
    }

    public String getValueStr() {
        return valueStr;
    }

    public void setValueStr(String valueStr) {
        this.valueStr = valueStr;
    }
}
