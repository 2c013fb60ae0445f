/*
 * Wraps a list of home screen class entries under data; the nested StudyBookInfo is a non-static
 * inner class, so each instance references an enclosing HomeContentInfo.
 */
package cn.com.mimenix.model;

import java.io.Serializable;
import java.util.List;

public class HomeContentInfo extends BaseBean{

    private static final long serialVersionUID = 8212813172794918598L;

    public List<StudyBookInfo> data;

    public class StudyBookInfo implements Serializable {
        public String cname;
        public String classid;
        public String classname;
        public String classpath;
        public String tbname;
        public String classimg;
        public String islast;
        public String sonclass;
    }
}
