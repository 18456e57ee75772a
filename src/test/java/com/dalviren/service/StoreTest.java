/*
 * Robolectric tests of the local store. Each entity is saved through its service and read back,
 * and the services' keyed and filtered queries are checked on small data sets. Before each test,
 * setUp calls AppTestSupport.resetApp and takes a fresh context. filled builds an entity through
 * its widest public constructor with a distinct value per column. assertSame compares the expected
 * and loaded objects by their Gson JSON, so a lost or swapped column shows up as a difference in
 * the text.
 */
package com.dalviren.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.dalviren.AppTestSupport;
import com.dalviren.bean.Course;
import com.dalviren.bean.Exam;
import com.dalviren.bean.Gpa;
import com.dalviren.bean.JudgeItem;
import com.dalviren.bean.Pyjh;
import com.dalviren.bean.ScoreDetail;
import com.dalviren.bean.Scores;
import com.dalviren.bean.SelectCourse;
import com.dalviren.bean.Student;
import com.dalviren.bean.SysConfig;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.List;

/** Each entity through its DAO and back, and the services' queries. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private Context context;
    private final Gson gson = new Gson();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetApp();
        context = RuntimeEnvironment.getApplication();
    }

    /** The widest constructor, every String argument distinct, so a swapped column shows. */
    private static <T> T filled(Class<T> cls, Object key) throws Exception {
        Constructor<?> widest = null;
        for (Constructor<?> c : cls.getConstructors()) {
            // Keeps the constructor with the most parameters; on a tie the first one met wins, and
            // getConstructors returns constructors in no set order.
            if (widest == null || c.getParameterCount() > widest.getParameterCount()) {
                widest = c;
            }
        }
        // A class with no public constructor leaves widest null, and this line then throws
        // NullPointerException.
        Object[] args = new Object[widest.getParameterCount()];
        for (int i = 0; i < args.length; i++) {
            // The first argument is the key; each other argument is a String such as "Course-3". A
            // nine-parameter constructor given key 7L gets (7L, "Course-1", ..., "Course-8"). A
            // parameter after the first that is not a String makes newInstance throw
            // IllegalArgumentException.
            args[i] = i == 0 ? key : cls.getSimpleName() + "-" + i;
        }
        return cls.cast(widest.newInstance(args));
    }

    private void assertSame(Object expected, Object loaded) {
        ServiceBase.getDaoSession(context).clear();
        // Gson JSON compares every serialized field by value, so the entities need no equals
        // method; fields Gson skips, such as transient ones, are not compared.
        assertEquals(gson.toJson(expected), gson.toJson(loaded));
    }

    @Test
    public void everyEntityReadsBackAsStored() throws Exception {
        // Each key's type, Long or String, must fit the entity's first constructor parameter, and
        // the same key is used again in the loads below.
        Course course = filled(Course.class, 7L);
        ServiceCourse.getInstance(context).save(course);
        Exam exam = filled(Exam.class, "e1");
        ServiceExam.getInstance(context).saveAllExam(Arrays.asList(exam));
        Student student = filled(Student.class, "s1");
        ServiceStudent.getInstance(context).saveStudent(student);
        Scores scores = filled(Scores.class, 8L);
        ServiceScores.getInstance(context).save(scores);
        SelectCourse selectCourse = filled(SelectCourse.class, 9L);
        ServiceSelectCourse.getInstance(context).save(selectCourse);
        Pyjh pyjh = filled(Pyjh.class, "p1");
        ServicePyjh.getInstance(context).saveAll(Arrays.asList(pyjh));
        SysConfig config = filled(SysConfig.class, "k1");
        ServiceSysConfig.getInstance(context).insertConfigItem(config);
        Gpa gpa = filled(Gpa.class, "all");
        ServiceGpa.getInstance(context).insertGpaItem(gpa);
        JudgeItem judgeItem = filled(JudgeItem.class, 10L);
        ServiceJudgeItem.getInstance(context).saveAll(Arrays.asList(judgeItem));
        ScoreDetail detail = filled(ScoreDetail.class, 11L);
        ServiceSingleScore.getInstance(context).save(detail);

        assertSame(course, ServiceCourse.getInstance(context).load(7L));
        assertSame(exam, ServiceExam.getInstance(context).load("e1"));
        // Student, and the Pyjh and JudgeItem rows taken with get(0), are read back without a key,
        // so these checks hold only while each is the single row of its kind.
        assertSame(student, ServiceStudent.getInstance(context).loadStudent());
        assertSame(scores, ServiceScores.getInstance(context).load(8L));
        assertSame(selectCourse, ServiceSelectCourse.getInstance(context).load(9L));
        assertSame(pyjh, ServicePyjh.getInstance(context).loadAll().get(0));
        assertSame(config, ServiceSysConfig.getInstance(context).loadConfigItem("k1"));
        assertSame(gpa, ServiceGpa.getInstance(context).loadGpaItem("all"));
        assertSame(judgeItem, ServiceJudgeItem.getInstance(context).loadAll().get(0));
        assertSame(detail, ServiceSingleScore.getInstance(context).load(11L));
    }

    @Test
    public void rowsWithoutIdGetOneFromTheDatabase() {
        // A null id lets the database assign one; the check below expects saveCourses to set that
        // id on this same object.
        Course course = new Course(null, "高等数学", "", "", "k1", "t1", "01-16", "1320", "东3-101");
        ServiceCourse.getInstance(context).saveCourses(Arrays.asList(course));
        assertTrue(course.getId() != null);
        assertEquals("高等数学", ServiceCourse.getInstance(context).queryByCourseName("高等数学").getKcmc());
    }

    private SelectCourse offering(String kkxq, String kcdm, String bx) {
        SelectCourse c = new SelectCourse();
        c.setKkxq(kkxq);
        c.setKcdm(kcdm);
        c.setBx(bx);
        return c;
    }

    @Test
    public void selectionQueriesFilterByTermCourseAndRequired() {
        ServiceSelectCourse service = ServiceSelectCourse.getInstance(context);
        // Two identical t1/A rows, one optional t1/B row and one t2 row; both duplicates are kept,
        // since term t1 loads three.
        service.saveCourses(Arrays.asList(offering("t1", "A", "1"), offering("t1", "A", "1"),
                offering("t1", "B", "0"), offering("t2", "A", "1")));
        assertEquals(3, service.loadCourses("t1").size());
        assertEquals(2, service.loadCourses("t1", "A").size());
        assertEquals(2, service.getWholeCount("t1", "A"));
        // The int overload filters on the required flag: 0 matches only the B row, while
        // getBxCount with "1" counts the two A rows.
        assertEquals(1, service.loadCourses("t1", 0).size());
        assertEquals(2, service.getBxCount("t1", "1"));
    }

    @Test
    public void keyedQueriesFindReplaceAndRemove() {
        ServiceScores scores = ServiceScores.getInstance(context);
        Scores a = new Scores();
        a.setKkxq("t1");
        Scores b = new Scores();
        b.setKkxq("t2");
        scores.saveAllScores(Arrays.asList(a, b));
        // loadScores filters by term, so only a comes back of the two rows.
        List<Scores> t1 = scores.loadScores("t1");
        assertEquals(1, t1.size());

        ServiceSysConfig config = ServiceSysConfig.getInstance(context);
        config.insertConfigItem(new SysConfig("tag", "JW1"));
        // A second insert under the same key replaces the first rather than adding a row: one item
        // remains, and it holds KC2.
        config.insertConfigItem(new SysConfig("tag", "KC2"));
        assertEquals(1, config.loadAllConfigItem().size());
        assertEquals("KC2", config.loadConfigItem("tag").getValue());
        config.removeConfigItemByKey("tag");
        assertFalse(config.containConfigItem("tag"));

        ServiceStudent students = ServiceStudent.getInstance(context);
        Student student = new Student();
        student.setXh("221");
        students.saveStudent(student);
        // queryStudent matches on xh, and deleting by that same xh leaves no students.
        assertEquals(1, students.queryStudent("221").size());
        students.deleteStudent("221");
        assertTrue(students.loadAllStudent().isEmpty());
        // A missing key gives null rather than an exception.
        assertNull(ServiceGpa.getInstance(context).loadGpaItem("none"));
    }
}
