/*
 * Queues one object, clears the local reference to it, then takes work back from the queue and
 * prints null if getWork returned null.
 */
package com.jalnotix.test;

import com.jalnotix.util.Queue;

public class TestTimer
{
  public TestTimer()
  {    
  }

  public static void main(String[] args)
  {
    Queue q = new Queue();
    Object o = new Object();
    q.addWork(o);
    
    o = null;
    try
    {
      Object o1 = q.getWork();
      if(o1 == null)
        System.out.println("null");
    }
    catch(InterruptedException ex)
    {
    }
  }
}
