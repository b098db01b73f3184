/*
 * Bean with one private, one public and two package-private fields, each exposed through a getter
 * and setter pair; main does nothing.
 */
package com.jalnotix.test;

import java.util.Vector;

public class TestReflect1
{
  /**
   * Reachable from outside only through getAaa and setAaa.
   */
  private int aaa = 0;
  public String bbb = "hehe";
  double ccc = 1000;
  Vector vt;
  
  public TestReflect1()
  {
  }

  public static void main(String[] args)
  {

  }
  
  public double getCcc()
  {
    return ccc;
  }

  public String getBbb()
  {
    return bbb;
  }

  public void setAaa(int aaa)
  {
    this.aaa = aaa;
  }

  public void setCcc(double ccc)
  {
    this.ccc = ccc;
  }

  public void setBbb(String bbb)
  {
    this.bbb = bbb;
  }

  public void setVt(Vector vt)
  {
    this.vt = vt;
  }

  public int getAaa()
  {
    return aaa;
  }

  public Vector getVt()
  {
    return vt;
  }
  
}
