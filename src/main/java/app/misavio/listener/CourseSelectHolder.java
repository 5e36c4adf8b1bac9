/*
 * Keeps one shared holder for a CourseSelectCallback, which receives a course together with the
 * Knowledge nodes selected in it.
 */
package app.misavio.listener;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;

import java.util.ArrayList;

/**
 * <pre>
 *     @desc   : 课程选择实例
 * </pre>
 */
public class CourseSelectHolder
{
  /**
   * Only one callback is kept; setting another replaces it, and it stays referenced until it is
   * overwritten.
   */
  public CourseSelectCallback callback;

  public static CourseSelectHolder instance = new CourseSelectHolder();

  //双重校验单例
  public synchronized static CourseSelectHolder getInstance()
  {
    if (instance == null)
    {
      synchronized (CourseSelectHolder.class)
      {
        if (instance == null)
        {
          instance = new CourseSelectHolder();
        }
      }
    }
    return instance;
  }

  public CourseSelectCallback getCallback()
  {
    return callback;
  }

  public void setCallback(CourseSelectCallback callback)
  {
    this.callback = callback;
  }

  public interface CourseSelectCallback
  {
    void onKnowledgeSelected(Course c, ArrayList<Knowledge> nodes);
  }
}
