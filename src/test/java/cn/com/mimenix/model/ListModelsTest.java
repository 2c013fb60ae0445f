/*
 * Checks that BookCategoryInfo and HomeContentInfo, once filled from JSON by Gson, survive Java
 * serialization together with their list entries; writeObject fails if any entry type is not
 * Serializable.
 */
package cn.com.mimenix.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class ListModelsTest {

    @Test
    public void categoryAndHomeListsSerializeWithTheirEntries() throws Exception {
        // Only the fields the assertions read are given; the rest stay at Gson's defaults.
        BookCategoryInfo category = new Gson().fromJson("{\"data\":[{\"id\":\"7\",\"title\":\"PEP 3A\"}]}", BookCategoryInfo.class);
        HomeContentInfo home = new Gson().fromJson("{\"data\":[{\"classid\":\"3\",\"classname\":\"Grade 3\"}]}", HomeContentInfo.class);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(category);
            out.writeObject(home);
        }
        // Objects come back in the order they were written, so the first readObject is the
        // category.
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        assertEquals("PEP 3A", ((BookCategoryInfo) in.readObject()).data.get(0).title);
        assertEquals("Grade 3", ((HomeContentInfo) in.readObject()).data.get(0).classname);
    }
}
