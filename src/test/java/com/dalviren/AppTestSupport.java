package com.dalviren;

import java.lang.reflect.Field;

/**
 * Lets each test start the app afresh: the Service* classes keep a static instance bound to the
 * first test's database, so those statics are cleared before a test runs.
 */
public class AppTestSupport {
    private static final String[] SERVICES = {"ServiceBase", "ServiceCourse", "ServiceExam", "ServiceGpa",
            "ServiceJudgeItem", "ServicePyjh", "ServiceScores", "ServiceSelectCourse", "ServiceSingleScore",
            "ServiceStudent", "ServiceSysConfig"};

    public static void resetApp() throws Exception {
        Field session = Class.forName("com.dalviren.service.ServiceBase").getDeclaredField("daoSession");
        session.setAccessible(true);
        if (session.get(null) != null) {
            ((com.dalviren.dao.DaoSession) session.get(null)).getDatabase().close();
        }
        for (String name : SERVICES) {
            Class<?> cls = Class.forName("com.dalviren.service." + name);
            for (Field field : cls.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers())
                        && !java.lang.reflect.Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }
}
