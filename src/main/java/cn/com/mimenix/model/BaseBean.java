/*
 * Common base giving the models that extend it LitePal persistence through DataSupport and Java
 * serialization.
 */
package cn.com.mimenix.model;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class BaseBean extends DataSupport implements Serializable{

    private static final long serialVersionUID = 7945704788273892717L;

}
