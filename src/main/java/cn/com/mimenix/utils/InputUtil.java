/*
 * Reads back a list that was stored with Java object serialization under mimenix/pageInfo on
 * external storage, the same folder OutputUtil writes to. The stream checks each class and proxy
 * interface with isAllowedClass. Only classes whose names start with java. or cn.com.mimenix., and
 * arrays of those or of primitives, can be rebuilt. Any problem, including a rejected class,
 * leaves the result null.
 */
package cn.com.mimenix.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.List;

//读取列表List<T>格式的文件
public class InputUtil <T>{

    public List<T> readList (String file){
        List<T> list = null ;
        // Nothing is read unless external storage is mounted; otherwise the method only logs and
        // returns null.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            File sdCardDir = Environment.getExternalStorageDirectory();
            String path = sdCardDir+"/mimenix/"+"pageInfo/";
            File fileDir = new File(path+file);
            try {
                FileInputStream fis = new FileInputStream(fileDir);
                ObjectInputStream objectInputStream = new ObjectInputStream(fis) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        // Rejecting the class here stops the stream before that class is loaded.
                        // InvalidClassException is an IOException, so the catch below handles it.
                        if (!isAllowedClass(desc.getName())) {
                            throw new InvalidClassException(desc.getName(), "Unexpected class in list file");
                        }
                        return super.resolveClass(desc);
                    }

                    @Override
                    protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                        for (String name : interfaces) {
                            if (!isAllowedClass(name)) {
                                throw new InvalidClassException(name, "Unexpected class in list file");
                            }
                        }
                        return super.resolveProxyClass(interfaces);
                    }
                };

                // The cast is unchecked, so the element type T is never verified. A stored list
                // with another element type is noticed only when its elements are used.
                list =  (List<T>) objectInputStream.readObject();
                fis.close();
                objectInputStream.close();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (OptionalDataException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                list = null;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }else {
            LogUtil.logError("ccc","读取失败" );
        }
        return list ;
    }

    private static boolean isAllowedClass(String name) {
        int i = 0;
        while (i < name.length() && name.charAt(i) == '[') {
            i++;
        }
        if (i > 0) {
            if (i < name.length() && name.charAt(i) == 'L' && name.endsWith(";")) {
                name = name.substring(i + 1, name.length() - 1);
            } else {
                return i == name.length() - 1;
            }
        }
        return name.startsWith("java.") || name.startsWith("cn.com.mimenix.");
    }
}
