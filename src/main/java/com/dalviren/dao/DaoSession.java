/*
 * Holds one greenDAO session over a SQLite database. The constructor clones each table's DaoConfig
 * from a shared map, gives each copy an identity scope of the requested type, builds the ten DAOs
 * on those copies and registers each under its entity class. Callers take DAOs from the getters,
 * and clear() empties every identity-scope cache while leaving database rows untouched.
 */
package com.dalviren.dao;

import android.database.sqlite.SQLiteDatabase;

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

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the shared configs; each holds its own identity scope, so sessions
     * built from the same map do not share cached entities.
     */
    private final DaoConfig courseDaoConfig;
    private final DaoConfig examDaoConfig;
    private final DaoConfig studentDaoConfig;
    private final DaoConfig scoresDaoConfig;
    private final DaoConfig selectCourseDaoConfig;
    private final DaoConfig pyjhDaoConfig;
    private final DaoConfig sysConfigDaoConfig;
    private final DaoConfig gpaDaoConfig;
    private final DaoConfig judgeItemDaoConfig;
    private final DaoConfig scoreDetailDaoConfig;

    /**
     * One DAO per entity, all bound to this session.
     */
    private final CourseDao courseDao;
    private final ExamDao examDao;
    private final StudentDao studentDao;
    private final ScoresDao scoresDao;
    private final SelectCourseDao selectCourseDao;
    private final PyjhDao pyjhDao;
    private final SysConfigDao sysConfigDao;
    private final GpaDao gpaDao;
    private final JudgeItemDao judgeItemDao;
    private final ScoreDetailDao scoreDetailDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for every DAO class used here, or get returns null and
        // clone() throws NullPointerException; cloning keeps initIdentityScope from altering the
        // shared config.
        courseDaoConfig = daoConfigMap.get(CourseDao.class).clone();
        // type chooses the cache kind: with IdentityScopeType.None nothing is cached, while
        // Session keeps loaded entities so repeated loads of one key return the same object.
        courseDaoConfig.initIdentityScope(type);

        examDaoConfig = daoConfigMap.get(ExamDao.class).clone();
        examDaoConfig.initIdentityScope(type);

        studentDaoConfig = daoConfigMap.get(StudentDao.class).clone();
        studentDaoConfig.initIdentityScope(type);

        scoresDaoConfig = daoConfigMap.get(ScoresDao.class).clone();
        scoresDaoConfig.initIdentityScope(type);

        selectCourseDaoConfig = daoConfigMap.get(SelectCourseDao.class).clone();
        selectCourseDaoConfig.initIdentityScope(type);

        pyjhDaoConfig = daoConfigMap.get(PyjhDao.class).clone();
        pyjhDaoConfig.initIdentityScope(type);

        sysConfigDaoConfig = daoConfigMap.get(SysConfigDao.class).clone();
        sysConfigDaoConfig.initIdentityScope(type);

        gpaDaoConfig = daoConfigMap.get(GpaDao.class).clone();
        gpaDaoConfig.initIdentityScope(type);

        judgeItemDaoConfig = daoConfigMap.get(JudgeItemDao.class).clone();
        judgeItemDaoConfig.initIdentityScope(type);

        scoreDetailDaoConfig = daoConfigMap.get(ScoreDetailDao.class).clone();
        scoreDetailDaoConfig.initIdentityScope(type);

        // DAOs are built only after all configs are ready; passing this lets each DAO refer back
        // to the session that registered it.
        courseDao = new CourseDao(courseDaoConfig, this);
        examDao = new ExamDao(examDaoConfig, this);
        studentDao = new StudentDao(studentDaoConfig, this);
        scoresDao = new ScoresDao(scoresDaoConfig, this);
        selectCourseDao = new SelectCourseDao(selectCourseDaoConfig, this);
        pyjhDao = new PyjhDao(pyjhDaoConfig, this);
        sysConfigDao = new SysConfigDao(sysConfigDaoConfig, this);
        gpaDao = new GpaDao(gpaDaoConfig, this);
        judgeItemDao = new JudgeItemDao(judgeItemDaoConfig, this);
        scoreDetailDao = new ScoreDetailDao(scoreDetailDaoConfig, this);

        // Registering by entity class lets the session's generic insert, load and delete calls
        // find the right DAO from an entity or class alone.
        registerDao(Course.class, courseDao);
        registerDao(Exam.class, examDao);
        registerDao(Student.class, studentDao);
        registerDao(Scores.class, scoresDao);
        registerDao(SelectCourse.class, selectCourseDao);
        registerDao(Pyjh.class, pyjhDao);
        registerDao(SysConfig.class, sysConfigDao);
        registerDao(Gpa.class, gpaDao);
        registerDao(JudgeItem.class, judgeItemDao);
        registerDao(ScoreDetail.class, scoreDetailDao);
    }
    
    /**
     * Drops cached entities from all ten scopes, so later loads of any key go back to the
     * database; no rows are deleted.
     */
    public void clear() {
        courseDaoConfig.getIdentityScope().clear();
        examDaoConfig.getIdentityScope().clear();
        studentDaoConfig.getIdentityScope().clear();
        scoresDaoConfig.getIdentityScope().clear();
        selectCourseDaoConfig.getIdentityScope().clear();
        pyjhDaoConfig.getIdentityScope().clear();
        sysConfigDaoConfig.getIdentityScope().clear();
        gpaDaoConfig.getIdentityScope().clear();
        judgeItemDaoConfig.getIdentityScope().clear();
        scoreDetailDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the same DAO instance for the whole life of the session.
     */
    public CourseDao getCourseDao() {
        return courseDao;
    }

    public ExamDao getExamDao() {
        return examDao;
    }

    public StudentDao getStudentDao() {
        return studentDao;
    }

    public ScoresDao getScoresDao() {
        return scoresDao;
    }

    public SelectCourseDao getSelectCourseDao() {
        return selectCourseDao;
    }

    public PyjhDao getPyjhDao() {
        return pyjhDao;
    }

    public SysConfigDao getSysConfigDao() {
        return sysConfigDao;
    }

    public GpaDao getGpaDao() {
        return gpaDao;
    }

    public JudgeItemDao getJudgeItemDao() {
        return judgeItemDao;
    }

    public ScoreDetailDao getScoreDetailDao() {
        return scoreDetailDao;
    }

}
