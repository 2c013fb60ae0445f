/*
 * Wraps a list of book entries under data. The nested StudyBookList is a non-static inner class,
 * so each instance holds a reference to an enclosing BookCategoryInfo, and it implements
 * Serializable itself.
 */
package cn.com.mimenix.model;

import java.io.Serializable;
import java.util.List;

public class BookCategoryInfo extends BaseBean {

    private static final long serialVersionUID = -4929659417641986790L;

    public List<StudyBookList> data;

    public class StudyBookList implements Serializable {
        public long addtime;
        public String classid;
        public String classimg;
        public String classname;
        public String classpath;
        public String id;//电子书id
        public String infos;
        public long lastdotime;
        public String onclick;
        public String show_type;
        public String tbname;
        public String title;
        public String titlepic;
        public String titleurl;
    }
}
